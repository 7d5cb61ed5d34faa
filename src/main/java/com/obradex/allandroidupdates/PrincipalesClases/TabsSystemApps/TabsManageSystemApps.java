/*
 * Hosts two tab pages in a vertically paged ViewPager2 tied to a TabLayout, with an adaptive AdMob
 * banner in a container of the activity layout. onCreate builds the pager, the tab mediator and
 * the banner, loads the first banner request and raises the stored launch count. The consentPrefs
 * object is shared state: getConsent picks personalized or non-personalized ad requests, and
 * getRemoveAd in onResume decides whether the banner is resumed or hidden. onPause and onDestroy
 * pass the activity lifecycle on to the banner view.
 */
package com.obradex.allandroidupdates.PrincipalesClases.TabsSystemApps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import adapters.TabsPagerAdapter;
import app.update.PrefsThread;
import app.update.TabOneFragment;
import app.update.TabTwoFragment;
import app.version.AppPreferences;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.obradex.allandroidupdates.R;

public class TabsManageSystemApps extends AppCompatActivity {
    SharedPreferences prefs, prefsBackup;
    AdRequest interstitialRequest;
    AdSize adSize;
    ViewGroup.LayoutParams adContainerParams;
    AppPreferences consentPrefs;
    private Toolbar toolbar;
    private ViewPager2 viewPager;
    TabsPagerAdapter pagerAdapter;
    private InterstitialAd interstitialAd;


    //AD LOAD
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.

        Log.d(logTag, "-PUBLICIDAD GETADSIZE()-") ;
        // The banner width is given in dp, so pixels are divided by density, e.g. 1080 px at
        // density 2.75 gives 392.7, truncated to 392. This uses appContext, which is only set
        // partway through onCreate, so it must run after that point.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                appContext, adWidth);
    }

    private void loadBannerAd() {

        AdRequest adRequest;

        // Consent value 1 gives a plain request; any other value adds an extras bundle with "npa"
        // set to "1" for the AdMob adapter, which asks for non-personalized ads.
        if (consentPrefs.getConsent() == 1) {
            Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() == 1") ;
            adRequest = new AdRequest.Builder().build() ;
        } else {
            Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() != 1") ;
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build() ;
        }

        // bannerView must already have its ad unit id and size set before this call, as onCreate
        // does before calling here.
        bannerView.loadAd(adRequest);
    }
    private void requestInterstitialAd() {
        Log.d(logTag, "PUBLICIDAD  mInterstitial requestInterstitialPUBLICIDAD() VersionClass1");

        // Same consent rule as the banner request; the request built here is only stored in the
        // interstitialRequest field.
        if (consentPrefs.getConsent() == 1) {

            interstitialRequest = new AdRequest.Builder().build();
            Log.d(logTag, "PUBLICIDAD  mInterstitial adRequestinterstitial PERSONALIZADOS " + consentPrefs.getConsent() + interstitialRequest);
        } else {
            Log.d(logTag, "PUBLICIDAD  mInterstitial requestInterstitialPUBLICIDAD NOO PERSONALIZADOS " + consentPrefs.getConsent());

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            interstitialRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            Log.d(logTag, "PUBLICIDAD mInterstitial requestInterstitialPUBLICIDAD " + interstitialRequest);
        }

    }

    AdRequest pendingRequest = null;
    /**
     * This starting value is replaced in onCreate by the stored count plus one.
     */
    int launchCount = 1;

    String howToRootUrl = "https://play.google.com/store/apps/details?id=com.example.howtoroot&referrer=utm_campaign=UpdatePhones&utm_source=Boton";
    String driversUrl = "https://play.google.com/store/apps/details?id=com.example.drivers&referrer=utm_campaign=UpdatePhones&utm_source=Boton";
    String rankgeawishUrl = "https://play.google.com/store/apps/details?id=com.example.rankgeawishbestbuy&referrer=utm_campaign=UpdatePhones&utm_source=Boton";
    String puzzlesUrl = "https://play.google.com/store/apps/details?id=com.example.puzzles&referrer=utm_campaign=UpdatePhones&utm_source=Boton";
    String spacelinerUrl = "https://play.google.com/store/apps/details?id=com.example.spaceliner&referrer=utm_campaign=UpdatePhones&utm_source=Boton";
    String recoveryLiteUrl = "https://play.google.com/store/apps/details?id=com.example.recoverylite&referrer=utm_campaign=UpdatePhones&utm_source=Boton";


    Boolean enabled = false;
    public Context appContext = null;
    public AdView bannerView = null;
    Process shellProcess = null;

    public Boolean personalized = false;
    public String logTag = "updates";
    public Boolean flagged = false;
    boolean isRunning = false;
    boolean isVisible = false;
    LinearLayout bannerContainer = null;
    int adHeight = 0;
    LinearLayout secondaryContainer = null;
    /*------------------------------------
    ADMOB ID APP PUBLICIDAD
    ------------------------------------*/
    String admobAppId = "ca-app-pub-0000000000000000~0000000000";
    /**
     * The mediator uses firstTabTitle for position 0 and secondTabTitle for position 1.
     */
    String firstTabTitle = "XIAOMI";
    private TabLayout tabLayout;
    String secondTabTitle = "SAMSUNG";
    String thirdTabTag = "tab3";
    boolean loaded = false;

    /**
     * OnCreate con tabs.
     *
     * @param savedInstanceState El estado previo para ser restaurado
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set the main layout of the activity
        setContentView(R.layout.act_tabs);
        Log.d(logTag, "TABUP TabsManageSystemApps");

        appContext = getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // consentPrefs has to exist before loadBannerAd runs, because that method reads
        // getConsent.
        this.consentPrefs = new AppPreferences(appContext);

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);

        // Pages appear in the order they are added: TabOneFragment at position 0 and
        // TabTwoFragment at position 1, which matches the titles in the switch below.
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setAdapter(pagerAdapter);
        // Pages move with vertical swipes, while the TabLayout still shows them as tabs.
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        TabOneFragment newSettingsTab = new TabOneFragment();
        pagerAdapter.addFragment(newSettingsTab);
        TabTwoFragment newUpdatesTab = new TabTwoFragment();
        pagerAdapter.addFragment(newUpdatesTab);

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, final int position) {

                // Only positions 0 and 1 get a title; any other position would keep an empty tab
                // label.
                switch (position) {
                    case 0:

                        tab.setText(firstTabTitle);

                        break;
                    case 1:

                        tab.setText(secondTabTitle);

                        break;
                }

                // Unselected tabs get a transparent background; selecting or reselecting a tab
                // does nothing.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                        tab.view.setBackgroundColor(Color.TRANSPARENT);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        }).attach();

        /* Prefs */
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // prefs and prefsBackup both point to the same default SharedPreferences.
        prefsBackup = PreferenceManager.getDefaultSharedPreferences(appContext);
        /*
        PUBLICIDAD
         */
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        bannerView = new AdView(this);
        bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The adaptive size depends on the current orientation and the screen width worked out in
        // getAdSize.
        adSize = getAdSize();
        bannerView.setAdSize(adSize);
        // The container height in pixels is read from the "iAdSizeHeight" key; if the key is
        // missing, the current adHeight of 0 is used, so the container gets height 0.
        adHeight = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("iAdSizeHeight", adHeight);
        adContainerParams = bannerContainer.getLayoutParams();
        adContainerParams.height = adHeight;
        bannerContainer.setLayoutParams(adContainerParams);

        secondaryContainer = (LinearLayout) findViewById(R.id.secondary_container);

        // The banner is attached to its container before the first load request is sent.
        bannerContainer.addView(bannerView);

        loadBannerAd();

        consentPrefs = new AppPreferences(appContext);
        //increase launch count
        launchCount = consentPrefs.getLaunchCount();
        launchCount++;
        consentPrefs.setLaunchCount(launchCount);
        // PrefsThread holds the default preferences in a static field, so its other code shares
        // this instance.
        PrefsThread.prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        if (getSupportActionBar() != null) {
            // This turns the home-as-up button off again, replacing the true set earlier in
            // onCreate, so the up arrow ends up hidden.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        /* BANNER */
        if (bannerView != null) {

            // destroy releases the banner's ad resources when the activity ends.
            bannerView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        /* BANNER */
        if (bannerView != null) {
            // Pausing stops the banner's ad activity while the activity is not in the foreground.
            bannerView.pause();
        }
        Log.d(logTag, "FILTRAR SECURITY ONPAUSE");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A remove-ad value of 0 means ads stay on; any other value hides the banner.
        int consentState = consentPrefs.getRemoveAd();
        // The interstitial request is rebuilt on every resume, before the remove-ad check.
        requestInterstitialAd();
        if (consentState == 0) {
            if (bannerView != null) {

                bannerView.resume();
            }

        } else {

            // Hiding both the ad view and its container removes the banner's reserved height from
            // the layout, and the interstitialAd reference is cleared.
            bannerView.setVisibility(View.GONE);
            interstitialAd = null;
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {

        // Only the superclass handles onStop; the banner is paused in onPause.
        super.onStop();
    }
}
