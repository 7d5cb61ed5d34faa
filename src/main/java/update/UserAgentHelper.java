package update;

import com.obradex.allandroidupdates.PrincipalesClases.FiltrarUpdateInstalledApps;

/**
 * The user agent of the installed-apps screen's WebView, kept with the screen that read it.
 */
public class UserAgentHelper {

    private final FiltrarUpdateInstalledApps activity;
    private final String userAgent;

    public UserAgentHelper(FiltrarUpdateInstalledApps activity, String userAgent) {
        this.activity = activity;
        this.userAgent = userAgent;
    }
}
