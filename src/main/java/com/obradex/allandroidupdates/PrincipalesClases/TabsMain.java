/*
 * Sets up a two-tab screen with a toolbar and a ViewPager, then adds an adaptive AdMob banner and
 * an interstitial ad. onCreate builds the tabs, reads preferences, starts a BillingManager, sizes
 * the banner container from a saved height and loads both ads. Each ad request is personalised
 * only when the stored consent value is 1; otherwise it carries the "npa" extra. The lifecycle
 * methods pause, resume and destroy the banner, and onResume hides the ads once the stored
 * remove-ad flag is non-zero. The static appContext is written in onCreate and read by
 * computeAdSize, so it must be set before that call.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.obradex.allandroidupdates.R;

import app.update.TabOneFragment;
import app.update.TabTwoFragment;
import app.update.PrefsThread;

import java.util.ArrayList;
import java.util.List;

import app.version.BillingManager;
import app.version.AppPreferences;
import app.version.AdsManager;

public class TabsMain extends AppCompatActivity {
    public static String logTag = "updates";
    /**
     * Application context assigned in onCreate; computeAdSize passes it to the AdMob sizing call,
     * so it must be assigned before the banner is sized.
     */
    public static Context appContext;
    SharedPreferences prefsPrimary;
    SharedPreferences prefsSecondary;
    AppPreferences prefAdsState;
    AppPreferences prefConsent;
    Boolean adsEnabled = false;
    /**
     * Set by the load callback on success and cleared on failure or when ads are removed; null
     * means no interstitial is ready.
     */
    private InterstitialAd interstitialAd;
    AdRequest interstitialRequest;
    Process process = null;
    public Boolean adsDisabled = false;

    public Boolean analyticsFlag = false;

    boolean bannerShown = false,
            interstitialShown = false;
    public AdView adView;
    ViewGroup.LayoutParams bannerLayoutParams;
    AdSize adSize;
    int loadAttempts = 1;
    boolean interstitialPending = false;
    AdRequest pendingRequest = null;
    AdsManager adBannerHelper = null;
    BillingManager updateChecker = null;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    LinearLayout bannerContainer = null;
    /**
     * Banner container height in pixels, starting at 0 and replaced in onCreate by the saved
     * "iAdSizeHeight" preference when one exists.
     */
    int bannerHeight = 0;
    LinearLayout borderLayout = null;

    String appId = "YOUR_ADMOB_APP_ID";

    /**
     * Converts the screen width from pixels to density-independent units and asks AdMob for the
     * anchored adaptive banner size for that width in the current orientation.
     */
    private AdSize computeAdSize() {
        Log.d(logTag, "-PUBLICIDAD GETADSIZE()-");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast drops the fraction, so 1080 px at density 2.75 gives 392.7, which becomes 392
        // dp.
        int adWidth = (int) (widthPixels / density);

        // Llamamos al adaptiveAdSize del objeto AdSize
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, adWidth);
    }

    /**
     * Consent value 1 gives a plain request; any other value, including 0, adds npa=1 so
     * non-personalised ads are requested. The adView must already have its unit id and size, as
     * onCreate arranges.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if (prefConsent.getConsent() == 1) {
            Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() == 1");
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() != 1");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        adView.loadAd(adRequest);
    }

    /**
     * Fragments are added in order, so TabOneFragment is page 0 and TabTwoFragment page 1, each
     * with its string resource as tab title.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TabOneFragment(), getString(R.string.Tab1));
        adapter.addFragment(new TabTwoFragment(), getString(R.string.Tab2));
        viewPager.setAdapter(adapter);
    }

    /*** facilita crear Fragments para el el Tab usado*/
    class TabsPagerAdapter extends FragmentPagerAdapter {

        /**
         * fragments and titles are parallel lists that addFragment keeps the same length; index i
         * of each belongs to page i.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below can find the toolbar,
        // pager or banner container.
        setContentView(R.layout.tabs_main);

        /*** Toosbar general */
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /*** Muestra las pestañas*/
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        // Runs after the adapter is set, so the TabLayout can read page titles from it.
        tabLayout.setupWithViewPager(viewPager);
        // Assigned before computeAdSize is called below, since that method reads this static
        // field.
        appContext = this.getApplicationContext();
        prefsPrimary = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefsSecondary = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefAdsState = new AppPreferences(appContext);
        bannerContainer = findViewById(R.id.BannerAdmob);

        updateChecker = new BillingManager(appContext, this);
        updateChecker.initialize();
        prefConsent = new AppPreferences(appContext);
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adSize = computeAdSize();
        adView.setAdSize(adSize);
        // If no height was saved, the getInt default keeps the current value 0 for the container
        // height.
        bannerHeight = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("iAdSizeHeight", bannerHeight);
        bannerLayoutParams = bannerContainer.getLayoutParams();
        bannerLayoutParams.height = bannerHeight;
        bannerContainer.setLayoutParams(bannerLayoutParams);
        borderLayout = findViewById(R.id.Border);
        // The adView is attached only after its unit id and size are set.
        bannerContainer.addView(adView);

        loadBannerAd();
        Log.d(logTag, "--PUBLICIDAD V3-- prefConsent.getConsent() " + prefConsent.getConsent());
        // Same consent rule as loadBannerAd, applied to the interstitial request.
        if (prefConsent.getConsent() == 1) {
            interstitialRequest = new AdRequest.Builder().build();
            Log.d(logTag, "--PUBLICIDAD  V3-- prefConsent.getConsent() 1");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitialRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            Log.d(logTag, "--PUBLICIDAD V3 -- prefConsent.getConsent() 0");
        }
        // Loading is asynchronous, so interstitialAd stays null until onAdLoaded runs.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", interstitialRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(logTag, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, loadAdError.toString());
                        interstitialAd = null;
                    }
                });
        // Hands the default shared preferences to PrefsThread through its static field.
        PrefsThread.prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        // Turns off the home-as-up button enabled earlier in onCreate, so the toolbar ends with no
        // up arrow.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    }


    @Override
    protected void onDestroy() {
        // The banner is released here along with this activity's views.
        super.onDestroy();
        // Destroying the banner releases its resources once the activity is gone; the null check
        // covers an adView that was never created.
        if (adView != null)
            adView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses banner activity while the screen is not in the foreground; onResume restarts it.
        if (adView != null)
            adView.pause();
        Log.d(logTag, "FILTRAR SECURITY ONPAUSE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a remove-ad value changed while the activity was paused
        // takes effect on return. A value of 0 keeps ads and resumes the banner; any other value
        // hides the banner and its container and discards the loaded interstitial.
        if (prefAdsState.getRemoveAd() == 0) {
            if (adView != null)
                adView.resume();
        } else {
            adView.setVisibility(View.GONE);
            interstitialAd = null;
            bannerContainer.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
