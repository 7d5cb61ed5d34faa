package com.obradex.allandroidupdates.PrincipalesClases;

import com.obradex.allandroidupdates.R;

/**
 * The security-update screen: five cards on how to get the security patch, whose images zoom as
 * in FiltrarServices, with the same banner and interstitial.
 */
public class FiltrarSecurity extends FiltrarServices {

    @Override
    protected int layoutId() {
        return R.layout.security;
    }
}
