// Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): the error of a load
// that got no ad; no response ever arrives here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public Object getResponseInfo() {
        return null;
    }
}
