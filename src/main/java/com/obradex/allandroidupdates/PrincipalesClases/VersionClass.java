/*
 * Main screen activity that links to update, security and services sections and handles the app's
 * ads and consent. onCreate sets up preferences and the Mobile Ads SDK, asks for a consent update
 * while the isFirstRun flag is unset, and loads a banner and an interstitial. Each ad request is
 * built from a stored consent value: a plain request when it is 1, otherwise one carrying an npa
 * extra for the AdMob adapter. Card clicks open other activities and then call
 * displayInterstitial, which shows the loaded interstitial when a counter kept in default
 * preferences reaches a multiple of five. onResume runs after onCreate has read isFirstRun, and it
 * is where that flag is cleared and the counter seeded.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obradex.allandroidupdates.R;

import java.net.URL;
import java.util.Collections;
import java.util.List;

import consent.ConsentDebugSettings;
import consent.ConsentError;
import consent.ConsentForm;
import consent.ConsentInfo;
import consent.ConsentManager;
import consent.ConsentRequestParameters;

import app.version.AppPreferences;
import app.version.BillingManager;

public class VersionClass extends AppCompatActivity {

    /**
     * Static application context set in onCreate; the static savePreferenceBoolean relies on it,
     * so it has to be set before that helper is called.
     */
    public static Context sContext;
    public static String TAG = "updates";
    String adAppId = "YOUR_ADMOB_APP_ID";
    SharedPreferences defaultPrefs, appPrefs, mainPrefs, adsPrefs, settingsPrefs;
    private SharedPreferences userPrefs;
    BillingManager bannerHelper;
    AppPreferences adFlagsPrefs;
    Button adsButton;
    Button checkOtaButton;
    Button checkSecurityButton;
    Boolean showAds = true;
    Boolean showConsent = true;
    /**
     * Only a fallback: displayInterstitial reloads the value from the "icontadorinter" key in
     * default preferences and uses this field only when that key is absent.
     */
    int interstitialCounter = 1;
    AppPreferences prefConsent;
    private Toolbar toolBar;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    Button politicaButton;
    private final int delayMillis = 1000;
    CardView cardMain, cardQuestions, cardExtra, cardAutomatic, cardOta, cardSecurity, cardServices;
    Animation animIn, animOut;
    Handler handler = new Handler();
    AlertDialog alertDialog = null;
    Boolean alertShown = false;
    /**
     * Counts presses for onBackPressed; the delayed runnable it posts puts it back to 1.
     */
    int backPressCount = 1;
    boolean busy = false;
    private int widthCounter = 0;
    private int storageCounter = 0;
    boolean appsChecked = false;
    boolean systemChecked = false;

    /**
     * Metodo que es llamado cuando se crea la activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "VersionClass ONCREATE ");
        setContentView(R.layout.versionclass);
        // The application context, not the activity, is kept in the static field and passed to the
        // preference and ad helpers below.
        sContext = getApplicationContext();
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(sContext);
        appPrefs = getSharedPreferences("com.obradex.allandroidupdates", MODE_PRIVATE);
        firstRunPrefs = getSharedPreferences("prefsFirstbotoupdate", 0); // 0 - for private mode
        adFlagsPrefs = new AppPreferences(sContext);
        prefConsent = new AppPreferences(sContext);
        adsButton = findViewById(R.id.botonoads);
        // The request configuration is set before initializeMobileAds and before any load, so it
        // applies to the banner and interstitial requests made below.
        List<String> testDeviceIds = Collections.singletonList("YOUR_TEST_DEVICE_ID");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        initializeMobileAds();
        consentInformation = ConsentManager.getConsentInformation(VersionClass.this);
        // onResume stores false under this key only after onCreate has returned, so this consent
        // request runs on every creation until the first onResume completes.
        if (appPrefs.getBoolean("isFirstRun", true)) {
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                    .setDebugGeography(1)
                    .addTestDeviceHashedId("YOUR_TEST_DEVICE_ID")
                    .build();
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .setConsentDebugSettings(debugSettings)
                    .build();
            consentInformation.requestConsentInfoUpdate(this, params, new ConsentInfo.ConsentUpdateFailureListener() {
                @Override
                public void onConsentInfoUpdateFailed() {
                    // Goes on to requestConsent only if the library reports an available form and
                    // the stored consent is not 1; a stored 1 is left untouched.
                    if (consentInformation.isConsentFormAvailable()) {
                        if (prefConsent.getConsent() == 1) {
                            Log.d(TAG, " Conssent  = " + prefConsent.getConsent());
                            //YA ESTA AUTORIZADO PARA RECIBIR ANUNCIOS
                        } else {
                            Log.d(TAG, " NO Conssent  = " + prefConsent.getConsent());
                            requestConsent();
                        }
                    }
                }
            }, new ConsentInfo.ConsentFormLoadListener() {
                @Override
                public void onConsentFormLoaded(ConsentError e) {
                    Log.d(TAG, " onConsentInfoUpdateFailure  ");
                    // Stores 0, so any ad request built from the stored value after this point
                    // takes the npa branch.
                    prefConsent.setConsent(0);
                }
            });
        }


        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(sContext);


        // The banner is created in code, sized from getAdSize, and added to the BannerAdmob layout
        // before it loads.
        mAdView = new AdView(this);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adSize = getAdSize();
        mAdView.setAdSize(adSize);
        // The banner height in pixels is saved in default preferences under "iAdSizeHeight".
        savePreferenceInt("iAdSizeHeight", adSize.getHeightInPixels(sContext));
        // Create an ad request.
        if (prefConsent.getConsent() == 1) {
            adRequest = new AdRequest.Builder().build();
            Log.d(TAG, "--PUBLICIDAD -- prefConsent.getConsent() != 1");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        ((LinearLayout) findViewById(R.id.BannerAdmob)).addView(mAdView);
        mAdView.loadAd(adRequest);
        Log.d(TAG, "--PUBLICIDAD V1 -- prefConsent.getConsent() " + prefConsent.getConsent());
        // The interstitial gets its own request built by the same rule, and it replaces the
        // adRequest field that displayInterstitial logs.
        if (prefConsent.getConsent() == 1) {
            adRequest = new AdRequest.Builder().build();
            Log.d(TAG, "--PUBLICIDAD V1 -- prefConsent.getConsent() == 1 ");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            Log.d(TAG, "--PUBLICIDAD V1 -- prefConsent.getConsent() == 0 ");
        }
        // Loading is asynchronous: mInterstitialAd stays null until onAdLoaded and is set back to
        // null on failure, which is why displayInterstitial checks it for null.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                mInterstitialAd = null;
            }
        });


        // Initialize the helper
        bannerHelper = new BillingManager(adsButton, sContext, this);

        bannerHelper.initialize();

        // mainPrefs, adsPrefs, userPrefs and settingsPrefs all refer to the same default
        // preferences as defaultPrefs.
        mainPrefs = PreferenceManager.getDefaultSharedPreferences(sContext);

        adsPrefs = PreferenceManager.getDefaultSharedPreferences(sContext);
        userPrefs = PreferenceManager.getDefaultSharedPreferences(sContext);
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(sContext);
        // Obtain a reference to the toolbar and set it as a support action bar
        toolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);


        cardAutomatic = findViewById(R.id.card_view_automatic);
        cardOta = findViewById(R.id.card_view_ota);
        cardSecurity = findViewById(R.id.card_view_security);
        cardServices = findViewById(R.id.card_view_services);
        politicaButton = (Button) findViewById(R.id.politica);
        // The automatic card is hidden on devices below API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cardAutomatic.setVisibility(View.GONE);
        }

        // Opens a dialog with a title, a message and an OK button that only dismisses it.
        politicaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogo1 = new AlertDialog.Builder(VersionClass.this);
                dialogo1.setTitle(R.string.cookiestitle);
                dialogo1.setMessage(R.string.cookies2);
                dialogo1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogo1, int id) {
                        dialogo1.dismiss();
                    }
                });
                AlertDialog alert = dialogo1.create();
                alert.show();
            }
        });

        // Obtain references to the layouts and buttons using their respective ID values
        // In order to click the related card view and request the necessary action

        checkOtaButton = (Button) findViewById(R.id.button_checkOTA);
        checkOtaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openSettingsAction falls back to the main settings screen when no activity
                // handles this action.
                openSettingsAction(sContext, "android.settings.SYSTEM_UPDATE_SETTINGS");
            }
        });

        checkSecurityButton = (Button) findViewById(R.id.button_checkSecurity);
        checkSecurityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingsAction(sContext, "android.settings.SECURITY_SETTINGS");
            }
        });

        cardAutomatic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the flag before opening the next screen; onResume also sets it on the first
                // run.
                PreferenceManager.getDefaultSharedPreferences(VersionClass.this).edit().putBoolean("tutorialfabricantes", true).apply();
                Log.d(TAG, "icontadorinter total Version2 =" + interstitialCounter);
                // The new activity is started before displayInterstitial, and the counter moves on
                // with every card click whether or not an ad is shown.
                startActivity(new Intent(sContext, Plantilla1_UpdateNews.class));
                displayInterstitial();
            }
        });

        cardOta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(sContext, TabsMain.class));
                displayInterstitial();
            }
        });

        cardSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(sContext, FiltrarSecurity.class));
                displayInterstitial();
            }
        });

        cardServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(sContext, FiltrarServices.class));
                displayInterstitial();
            }
        });


    }

    boolean checkingApps = false;
    boolean checkingSystem = false;

    Process process = null;

    public Boolean bannerLoaded = false;
    public Boolean interstitialLoaded = false;


    AdSize adSize;
    AdRequest adRequest;
    SharedPreferences firstRunPrefs;


    private ConsentInfo consentInformation;
    private ConsentForm consentForm;


    /**
     * Requests fresh consent info and acts on the numeric status. For status 2 it shows the form,
     * and on dismissal it stores 0 and calls itself again, so the form keeps coming back while the
     * status stays 2. For status 1 or 3 it stores 1, which makes later ad requests plain ones. Any
     * other status changes nothing, and the form-load listener ignores its error.
     */
    public void requestConsent() {
        ConsentManager.requestConsentUpdate(VersionClass.this, new ConsentManager.ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentForm form) {
                consentForm = form;
                if (consentInformation.getConsentStatus() == 2) {
                    consentForm.show(VersionClass.this, new ConsentForm.ConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(ConsentError e) {
                            prefConsent.setConsent(0);
                            requestConsent();
                            Log.d(TAG, "  PUBLICIDAD prefConsent V1 REQUIRED = " + prefConsent.getConsent());
                        }
                    });

                } else if (consentInformation.getConsentStatus() == 3 || consentInformation.getConsentStatus() == 1) {
                    prefConsent.setConsent(1);
                    Log.d(TAG, "  PUBLICIDAD prefConsent V1 OBTAINED = " + prefConsent.getConsent());
                }
            }
        }, new ConsentManager.ConsentFormLoadedListener() {
            @Override
            public void onConsentFormLoaded(ConsentError consentError) {

            }
        });
    }

    /**
     * Inicializa el sistema de anuncio de Google Ads
     */
    public void initializeMobileAds() {
        // Initialize the MobileAds SDK.
        MobileAds.initialize(sContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Calculo del tamaño de la publicidad
     */
    private AdSize getAdSize() {
        Log.d(TAG, "-PUBLICIDAD GETADSIZE()-");
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in dp is pixels divided by density, truncated. For example, a 1080-pixel-wide
        // display at density 2.625 gives 411, which is passed to the anchored adaptive size for
        // the current orientation.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(sContext, adWidth);
    }

    /**
     * Writes any int to default preferences; apply updates the in-memory value at once and writes
     * to disk in the background, so later reads in this process see the new value.
     */
    private void savePreferenceInt(String preferenceName, int dia) {
        Log.d(TAG, "-PUBLICIDAD SavePreferencesInt()-");
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(sContext).edit();
        editor.putInt(preferenceName, dia);
        editor.apply();
    }

    /**
     * Static so it can be called without an instance, but it depends on sContext having been set
     * by onCreate.
     */
    public static void savePreferenceBoolean(String preferenceName, Boolean dia) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(sContext).edit();
        editor.putBoolean(preferenceName, dia);
        editor.apply();
    }



    // método encargado de comprobar si hay una activity disponible para el intent que lo invocó.
    public Boolean isIntentResolvable(final Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities accepting CATEGORY_DEFAULT, which is
        // what startActivity resolves for an implicit intent; a null or empty list gives false.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities != null && activities.size() > 0;
    }


    //Cuando le damos atrás cerramos la aplicación (mata el proceso).
    @Override
    public void onBackPressed() {
        try {
            // First press: count goes from 1 to 2. A second press before the runnable resets it
            // reaches this branch, which finishes all activities in the task and ends the process.
            if (this.backPressCount == 2) {
                finishAffinity();
                System.exit(0);
            } else {
                this.backPressCount++;
            }
            // The runnable is posted on every press, the first included, so 500 ms after a single
            // press the task is moved back, the activities are finished and the count returns to
            // 1.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    backPressCount = 1;
                    moveTaskToBack(true);
                    finishAffinity();
                }
            }, 500);
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        }
    }


    /**
     * Example: the stored counter is 4, so nothing is shown and 5 is saved; on the next call 5 % 5
     * == 0, so the loaded ad is shown and 6 is saved.
     */
    public void displayInterstitial() {
        Log.d(TAG, "-PUBLICIDAD DISPLAYINTERSTITIAL()- mInterstitialAd<-------------->" + mInterstitialAd);
        adFlagsPrefs = new AppPreferences(sContext);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(sContext);
        // The counter is read from preferences, so counting carries on across instances and
        // launches.
        interstitialCounter = defaultPrefs.getInt("icontadorinter", interstitialCounter);
        // Ads are only considered when the removal flag reads 0.
        if (adFlagsPrefs.getRemoveAd() == 0) {
            Log.d(TAG, "PUBLICIDAD DISPLAYINTERSTITIAL() icontadorinter--------------------------- =" + interstitialCounter);
            // The non-zero check keeps a stored 0 from counting as a multiple of five.
            if (interstitialCounter % 5 == 0 && interstitialCounter != 0) {
                Log.d(TAG, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 mInterstitialAd< *********************" + mInterstitialAd);
                Log.d(TAG, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 adRequestinterstitial< *********************" + adRequest);
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                } else {
                    Log.d("TAG", "PUBLICIDAD DISPLAYINTERSTITIAL() The interstitial ad wasn't ready yet.");
                }
            }
        }
        // Incremented and saved whatever the removal flag was and whether or not an ad was shown.
        interstitialCounter++;
        savePreferenceInt("icontadorinter", interstitialCounter);
    }


    /**
     * Falls back to Settings.ACTION_SETTINGS when the action cannot be resolved.
     * FLAG_ACTIVITY_NEW_TASK is required because callers pass the application context, which
     * cannot start an activity without it.
     */
    public void openSettingsAction(final Context context, final String action) {
        Intent intent = new Intent(action, null);
        if (!isIntentResolvable(context, intent))
            intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    private boolean appUpdateNotified = false;
    private boolean systemUpdateNotified = false;
    private boolean unknownVariantNotified = false;
    private boolean controlFlag = false;
    private boolean systemControlFlag = false;
    URL url = null;

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so the AdView releases its resources
        // while the activity still exists.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only removes messages with what 0 from the field handler; the back-press runnable uses a
        // separate local handler and is not affected.
        handler.removeMessages(0);
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "ONRESUME  VersionClass ");

        // When the removal flag is set, the banner is hidden and the interstitial reference is
        // dropped. mAdView is always assigned in onCreate, which runs before any onResume.
        if (adFlagsPrefs.getRemoveAd() == 0) {
            if (mAdView != null) {
                mAdView.resume();
            }
        } else {
            mAdView.setVisibility(View.GONE);
            mInterstitialAd = null;
        }

        // Both flags are reset to false on every resume and saved as "bControl" and "bControl_Sys"
        // in default preferences.
        controlFlag = false;
        savePreferenceBoolean("bControl", controlFlag);
        systemControlFlag = false;
        savePreferenceBoolean("bControl_Sys", systemControlFlag);

        cardAutomatic = findViewById(R.id.card_view_automatic);
        cardOta = findViewById(R.id.card_view_ota);
        if (appPrefs.getBoolean("isFirstRun", true)) {
            Log.d(TAG, "DINS DE IS FIRST RUN      /********************************************************/" + interstitialCounter);
            PreferenceManager.getDefaultSharedPreferences(VersionClass.this).edit().putBoolean("tutorialfabricantes", true).apply();

            interstitialCounter = defaultPrefs.getInt("icontadorinter", interstitialCounter);
            // The value just read is overwritten with 2, so the first interstitial comes on the
            // fourth displayInterstitial call: the reads are 2, 3 and 4, and then 5 shows it.
            interstitialCounter = 2;
            savePreferenceInt("icontadorinter", interstitialCounter);

            // Cleared last, after onCreate's consent check has already read the flag during this
            // launch.
            appPrefs.edit().putBoolean("isFirstRun", false).apply();
        }
    }
}
