/*
 * Sets up ads each time it is constructed. It starts the Mobile Ads SDK, then builds the banner
 * and interstitial requests, but only while the stored RemoveAd flag is 0. Requests are
 * personalized when the stored consent is 1 and carry the non-personalized extra otherwise. It
 * then starts an asynchronous interstitial load whose callback fills the static interstitialAd,
 * and creates a static banner view sized to the screen width without loading it. Both static ad
 * fields are shared by all instances, and the next construction overwrites them.
 */
package app.version;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsManager {

    String adUnitId = "ca-app-pub-0000000000000000~0000000000";
    public static String TAG = "updates";
    Activity activity;
    AppPreferences consentPreferences;
    AppPreferences preferences;
    /**
     * Static, so it is shared across instances. Each constructor call replaces it, and the load
     * and size calls below use it.
     */
    static Context appContext;
    public AdRequest adRequest = null;

    /**
     * Stays null until the load callback succeeds, and is reset to null once the ad is shown or
     * the load fails. Callers must check for null before showing it.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Assigned only when RemoveAd is 0. Otherwise it keeps whatever an earlier construction left,
     * or null.
     */
    public static AdView bannerAdView;

    AdSize adSize;
    public AdRequest bannerRequest;
    public AdRequest interstitialRequest;

    int adMode = 1;

    public AdsManager(Activity activity, Context context) {
        appContext = context;
        this.activity = activity;
        consentPreferences = new AppPreferences(context);
        // Both fields read the same preferences file, so they always return the same values.
        preferences = new AppPreferences(context);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Consent value 1 selects plain requests. Any other value, including the default 0 for a
        // user who never answered, falls to the non-personalized branch.
        if (consentPreferences.getConsent() == 1) {
            Log.d(TAG," PUBLICIDAD prefConsent.getConsent() == 1");
            // When RemoveAd is nonzero, both requests stay null and nothing below is loaded.
            if (preferences.getRemoveAd() == 0) {

                bannerRequest = new AdRequest.Builder().build();

                interstitialRequest= new AdRequest.Builder().build();
            }
        } else {
            Log.d(TAG," PUBLICIDAD prefConsent.getConsent() != 1");
            if (preferences.getRemoveAd() == 0) {
                Bundle extras = new Bundle();

                // request non-personalized ads
                extras.putString("npa", "1");

                bannerRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitialRequest= new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
        }

        // Repeats the same flag test as the request branches, so the load below only runs with a
        // non-null interstitialRequest.
        if (preferences.getRemoveAd() == 0) { //cargar interstitial

            // Returns at once. The result arrives later in one of the two callbacks, so
            // interstitialAd is not yet set when the following lines run.
            InterstitialAd.load(appContext,"ca-app-pub-0000000000000000/0000000001", interstitialRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            Log.d(TAG,"onAdLoaded ." + ad);
                            interstitialAd = ad;
                            // Attached before the ad is shown, so its show and dismiss events
                            // reach the handlers below.
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d(TAG, "The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d(TAG,"The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Cuando se muestre el anuncio FullScreen, establecer el objeto null.
                                    interstitialAd = null;
                                    Log.d(TAG, "The ad was shown.");
                                }
                            });
                            Log.i(TAG, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.i(TAG," onAdFailedToLoad: " + loadAdError.getMessage() + " error: " + loadAdError.getCode() + " info: " + loadAdError.getResponseInfo());
                            // Clears any ad left from an earlier load, so a stale ad is not shown
                            // after a failed reload.
                            interstitialAd = null;
                        }
                    });



            Log.d(TAG,"CONSTRUCTOR PUBLICIDAD  interstitial " + interstitialAd);
            Log.d(TAG,"CONSTRUCTOR PUBLICIDAD  adRequestinterstitial " + interstitialRequest);


            //iniciar banner
            bannerAdView = new AdView(appContext);
            bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
            // Must run after the activity field is set, because the width comes from that
            // activity's display.
            adSize = calculateAdSize();
            bannerAdView.setAdSize(adSize);
        }
    }

    /**
     * Converts the display width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
     */
    private AdSize calculateAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The int cast truncates rather than rounds, so the banner never comes out wider than the
        // screen.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, adWidth);
    }

}
