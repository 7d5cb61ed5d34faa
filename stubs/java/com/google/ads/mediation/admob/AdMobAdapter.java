// Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): the AdMob adapter
// class, used as the key of the AdMob network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
