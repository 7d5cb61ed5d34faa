/*
 * Shows the details of one installed app, handed in through Intent extras: icon, name, version
 * strings, package, install and update times, size in MB and version code. Its two buttons open
 * the store listing and the system settings page for that package. onCreate also builds an
 * anchored adaptive banner and loads an interstitial, each with a personalized or non-personalized
 * request depending on the stored consent value. The banner and the context sit in static fields
 * shared by all methods, so onCreate must assign appContext before computeAdSize and
 * AppPreferences use it. The lifecycle methods pause, resume, hide or destroy the banner.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obradex.allandroidupdates.R;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import app.version.BillingManager;
import app.version.AppPreferences;

@SuppressLint("NewApi")
public class FiltrarUpdatesSystemAppsDetails extends AppCompatActivity {

    private WebView webView;

    /**
     * Filled from Build in onCreate; being static, the last created instance's values are seen by
     * every instance.
     */
    static String deviceManufacturer = "";
    static String deviceModel = "";

    String androidVersionName;
    String osVersion = null;
    String board, brand, cpuAbi, cpuAbiSecondary, deviceName, buildDisplay;
    String currentUrl;
    private String updateUrlBase = "https://m.device-news.example/filtrar_urls_marca.php?marca=";

    String appName = "";
    String appVersion = "";
    String versionName = "";
    String latestVersion = "";
    String pendingNote = "";
    String packageName = "";
    /**
     * The two times are milliseconds since the epoch, appSize is in bytes, and versionCode is
     * shown as-is; all four come from long Intent extras read in onCreate.
     */
    long lastUpdateTime = 0;
    long firstInstallTime = 0;
    long appSize = 0;
    long versionCode = 0;
    static String androidRelease = "";
    String today;

    String hardware, bootloader, product, buildTags, unknownLabel;

    PackageInfo packageInfo = null;
    boolean isPaused = false;

    static String pendingText = "";
    static String pendingTitle = "";
    /**
     * Holds the activity itself and is set first in onCreate, because computeAdSize and both
     * AppPreferences objects read it.
     */
    public static Context appContext;

    static int displayMode = 1;

    LinearLayout bannerContainer = null;
    /**
     * Stays 0 unless the "iAdSizeHeight" preference exists, and then the banner container is given
     * zero height.
     */
    int bannerHeight = 0;
    LinearLayout borderLayout = null;
    AppPreferences consentPrefs;
    BillingManager loadAds = null;

    boolean isCreated = false;

    Button detailsButton;

    public static String logTag = "updates";

    static SharedPreferences defaultPrefs;
    AdRequest adRequest;
    /**
     * Static, so onPause, onResume and onDestroy all reach the same AdView through the class name.
     */
    public static AdView bannerAd;
    static boolean isLoaded = false;
    AdRequest fallbackAdRequest = null;
    Process shellProcess = null;

    public String buildModel = Build.MODEL;
    SharedPreferences prefs = null;
    String cachedValue = null;
    public static Boolean enableDebugger = false;
    AppPreferences prefHelper;
    AdSize adSize;
    ViewGroup.LayoutParams bannerLayoutParams;
    private InterstitialAd interstitialAd;
    private Toolbar toolbar;

    String adMobAppId = "YOUR_ADMOB_APP_ID";

    public Boolean adsAllowed = false;
    /**
     * Copies the value adsAllowed holds at construction time (false); later assignments to
     * adsAllowed do not change adsEnabled.
     */
    public Boolean adsEnabled = adsAllowed;

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner expects. For example, 1080 px at density 2.625 gives 411; the cast drops any
     * fraction. Needs appContext to be set.
     */
    private AdSize computeAdSize() {

        Log.d(logTag, "-PUBLICIDAD GETADSIZE()-");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int Width = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(FiltrarUpdatesSystemAppsDetails.appContext, Width);
    }

    /**
     * A consent value of exactly 1 gives a plain request; any other value adds the "npa" = "1"
     * extra for AdMobAdapter, which asks for non-personalized ads. bannerAd and consentPrefs must
     * already exist.
     */
    private void loadBannerAd() {
        AdRequest adRequest;

        if (consentPrefs.getConsent() == 1) {
            Log.d(FiltrarUpdatesSystemAppsDetails.logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() == 1");
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            Log.d(FiltrarUpdatesSystemAppsDetails.logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() != 1");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        FiltrarUpdatesSystemAppsDetails.bannerAd.loadAd(adRequest);
    }


    /**
     * This method is to open the app details
     */
    public void openAppDetails(String packageName) {
        // The data URI names the package, such as "package:com.example.app", so the settings
        // screen opens on that app's page.
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + packageName);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabricantes_updateapps_details);

        // Assigned before anything below, since later calls read appContext through the class.
        appContext = this;
        FiltrarUpdatesSystemAppsDetails.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(FiltrarUpdatesSystemAppsDetails.appContext);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        prefHelper = new AppPreferences(FiltrarUpdatesSystemAppsDetails.appContext);

        // Preferencias de Consentimiento de Usuario

        consentPrefs = new AppPreferences(FiltrarUpdatesSystemAppsDetails.appContext);

        bannerContainer = (LinearLayout) findViewById(R.id.BannerAdmob);

        // Inicializando Billing
        loadAds = new BillingManager(FiltrarUpdatesSystemAppsDetails.appContext, this);
        loadAds.initialize();

        // The AdView is built here, then sized, placed into bannerContainer and only then loaded.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        adSize = computeAdSize();

        bannerAd.setAdSize(adSize);

        // The height saved under "iAdSizeHeight" is applied to the container, not the AdView; with
        // no saved value the current bannerHeight (0) is kept.
        bannerHeight = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt(
                "iAdSizeHeight", bannerHeight);

        bannerLayoutParams = bannerContainer.getLayoutParams();

        bannerLayoutParams.height = bannerHeight;

        bannerContainer.setLayoutParams(bannerLayoutParams);

        borderLayout = (LinearLayout) findViewById(R.id.Border);

        bannerContainer.addView(bannerAd);
        loadBannerAd();

        //Interstitial

        Log.d(FiltrarUpdatesSystemAppsDetails.logTag, "--PUBLICIDAD V3-- prefConsent.getConsent() " + consentPrefs.getConsent());

        // The interstitial repeats the banner's consent rule but stores its request in the
        // adRequest field.
        if (consentPrefs.getConsent() == 1) {
            adRequest = new AdRequest.Builder().build();
            Log.d(FiltrarUpdatesSystemAppsDetails.logTag, "--PUBLICIDAD  V3-- prefConsent.getConsent() 1");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            Log.d(FiltrarUpdatesSystemAppsDetails.logTag, "--PUBLICIDAD V3 -- prefConsent.getConsent() 0");

        }

        // Loading is asynchronous: success stores the ad in interstitialAd and failure sets it to
        // null, so the field stays null until the callback runs.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        FiltrarUpdatesSystemAppsDetails.this.interstitialAd = ad;
                        Log.i(FiltrarUpdatesSystemAppsDetails.logTag, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        Log.d(FiltrarUpdatesSystemAppsDetails.logTag, e.toString());
                        interstitialAd = null;
                    }
                });


        // The toolbar was already set as the action bar above; this repeats that only when the
        // view was found.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }


        androidRelease = Build.VERSION.RELEASE;
        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;

        // Produces an eight-digit year, month and day string that is kept in today.
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        today = df.format(new Date(System.currentTimeMillis()));

        board = android.os.Build.BOARD;
        brand = android.os.Build.BRAND;
        cpuAbi = android.os.Build.CPU_ABI;
        cpuAbiSecondary = android.os.Build.CPU_ABI2;
        deviceName = android.os.Build.DEVICE;
        buildDisplay = android.os.Build.DISPLAY;
        hardware = android.os.Build.HARDWARE;
        bootloader = android.os.Build.BOOTLOADER;
        product = android.os.Build.PRODUCT;
        buildTags = android.os.Build.TAGS;

        unknownLabel = "unknown";

        // The JVM property os.version, which on Android reports the kernel version.
        osVersion = System.getProperty("os.version");

        int apiversionInt = Build.VERSION.SDK_INT;
        // Maps the API level to a display name. 21 and 22 both give "Lollipop", 24 and 25 both
        // give "Android Nougat", and any level outside 19–31 (for example 33) gives "?".
        switch (apiversionInt) {
            case 19:
                androidVersionName = "Kitkat";
                break;
            case 20:
                androidVersionName = "KitKatWatch";
                break;
            case 21:
                androidVersionName = "Lollipop";
                break;
            case 22:
                androidVersionName = "Lollipop";
                break;
            case 23:
                androidVersionName = "Marshmallow";
                break;
            case 24:
                androidVersionName = "Android Nougat";
                break;
            case 25:
                androidVersionName = "Android Nougat";
                break;
            case 26:
                androidVersionName = "Android Oreo 8.0";
                break;
            case 27:
                androidVersionName = "Android Oreo 8.1";
                break;
            case 28:
                androidVersionName = "Android 9 Pie";
                break;
            case 29:
                androidVersionName = "Android 10";
                break;
            case 30:
                androidVersionName = "Android 11";
                break;
            case 31:
                androidVersionName = "Android 12";
                break;

            default:
                androidVersionName = "?";
                break;
        }

        // ¿Fué llamado por la aplicación?
        boolean exit = getIntent().getBooleanExtra("Exit me", false);
        // finish() only schedules closing, so the rest of onCreate still runs and still reads the
        // detail extras below.
        if (exit) {
            // Salir
            finish();
        }


        // Codigo de la aplicacion DETALLES
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        // The keys must match those the launching screen put. A missing string key yields null and
        // a missing long key yields 0, which then shows as the epoch time or a size of 0.
        appName = getIntent().getExtras().getString("nombreapp");
        appVersion = getIntent().getExtras().getString("version_app");
        versionName = getIntent().getExtras().getString("version_name");
        latestVersion = getIntent().getExtras().getString("lastest_app");
        packageName = getIntent().getExtras().getString("packege_app");
        lastUpdateTime = getIntent().getExtras().getLong("lastUpdateTime_app");
        firstInstallTime = getIntent().getExtras().getLong("firstInstallTime_app");
        appSize = getIntent().getExtras().getLong("size_app");
        versionCode = getIntent().getExtras().getLong("versionCode_app");

        // Integer division by 1024 × 1024. For example, 15,000,000 bytes gives 14, and anything
        // under 1,048,576 bytes shows 0.
        long sizeMb = appSize / 1048576;
        String firstTimeInstall = dt.format(new Date(firstInstallTime));
        String lastTimeUpdate = dt.format(new Date(lastUpdateTime));
        String DetailsApk = Long.toString(sizeMb);
        String Detailsversion = Long.toString(versionCode);

        // Ejecutando el texto y la imagen en los campos de información
        ImageView iconview = (ImageView) findViewById(R.id.icon_app2);
        // If the package is not installed the exception is ignored and the ImageView keeps
        // whatever the layout gave it.
        try {
            Drawable icon = appContext.getPackageManager().getApplicationIcon(packageName);
            iconview.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
        }
        TextView nameTextView = (TextView) findViewById(R.id.nombre_app2);
        nameTextView.setText(appName);
        TextView currentlyUsing = (TextView) findViewById(R.id.currently_using);
        currentlyUsing.setText(versionName);
        TextView latestVersionTextView = (TextView) findViewById(R.id.version_actualizar);
        latestVersionTextView.setText(latestVersion);
        TextView packeage_app = (TextView) findViewById(R.id.package_app);
        packeage_app.setText(packageName);
        TextView firstInstall = (TextView) findViewById(R.id.firstInstallTime_app);
        firstInstall.setText(firstTimeInstall);
        TextView lastUpdate = (TextView) findViewById(R.id.lastUpdateTime_app);
        lastUpdate.setText(lastTimeUpdate);
        TextView size = (TextView) findViewById(R.id.size);
        size.setText(DetailsApk);
        TextView versionCode_app = (TextView) findViewById(R.id.versionCode_app);
        versionCode_app.setText(Detailsversion);

        // BOTON STORE


        final Button button = (Button) findViewById(R.id.button_update);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Realiza la acción del botón.
                // Obtenga en la tienda el enlace_aplicación
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    // Si el Market no está instalado en el dispositivo, abra la url de
                    // la tienda de juegos de Google.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        // Logica de botones para abrir los detalles de la app.
        detailsButton = findViewById(R.id.button_details);
        // Sends the received packageName to openAppDetails, which opens the system settings page.
        detailsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Abre la actividad de detalles del sistema para esta aplicación.
                // FILTRO por PACKAGE
                openAppDetails(packageName);


            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Destroying the banner releases its resources; any exception is swallowed so the activity
        // still finishes tearing down.
        try {
            if (FiltrarUpdatesSystemAppsDetails.bannerAd != null) {
                FiltrarUpdatesSystemAppsDetails.bannerAd.destroy();
            }
        } catch (Exception e) {

        }

        Log.d(FiltrarUpdatesSystemAppsDetails.logTag, "VERSION CLASS ONDESTROY");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // Share sends webView's current URL with the host prefix rewritten; refresh reloads
            // webView. Both return true to mark the item as handled, and other items go to the
            // superclass.
            int itemId = item.getItemId();
            if (itemId == R.id.button_compartir) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    currentUrl = webView.getUrl();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, currentUrl.replace("m.examplesite", "examplesite"));
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
            } else if (itemId == R.id.button_refresh) {

                    webView.reload();

            } else {
                    return super.onOptionsItemSelected(item);
            }
            return true;
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Pauses banner refreshes while the activity is not in the foreground; errors are ignored.
        try {
            if (FiltrarUpdatesSystemAppsDetails.bannerAd != null)
                FiltrarUpdatesSystemAppsDetails.bannerAd.pause();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A getRemoveAd() value of 0 means ads stay, so the banner resumes. Any other value hides
        // both the banner and its container and drops the loaded interstitial, and this is
        // rechecked on every resume.
        if (prefHelper.getRemoveAd() == 0) {
            if (FiltrarUpdatesSystemAppsDetails.bannerAd != null)
                FiltrarUpdatesSystemAppsDetails.bannerAd.resume();
        } else {
            FiltrarUpdatesSystemAppsDetails.bannerAd.setVisibility(View.GONE);
            interstitialAd = null;
            bannerContainer.setVisibility(View.GONE);


        }


    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
