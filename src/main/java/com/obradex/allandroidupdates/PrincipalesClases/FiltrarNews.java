/*
 * Shows a language-specific news feed as a list and manages interstitial ads for the screen.
 * onCreate picks the feed URL from the device language and API level, builds an ad request based
 * on stored consent, starts loading an interstitial, records device build details and then calls
 * loadNews. loadNews fetches the feed through the shared Volley queue, turns its data array into
 * NewsItem objects with Gson and hands them to NewsAdapter. Two main-looper handlers show and
 * dismiss the progress dialog. Static fields such as activity, appContext, interstitialAd and
 * adRequest let the static displayInterstitial be called from other classes, so onCreate must have
 * run before it.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obradex.allandroidupdates.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.version.AppPreferences;
import app.version.BillingManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import requests.VolleySingleton;

import com.obradex.allandroidupdates.news.NewsAdapter;
import com.obradex.allandroidupdates.news.NewsItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FiltrarNews extends AppCompatActivity
        {

    /**
     * Set in onCreate to the running instance; displayInterstitial shows the ad on this activity.
     */
    public static Activity activity;
    /**
     * Feed endpoint chosen in onCreate from the locale language and SDK level; empty until then.
     */
    private static String newsUrl;
    /**
     * Holds the loaded interstitial, or null while loading, after a failed load, or once ads have
     * been removed (see onResume).
     */
    private static InterstitialAd interstitialAd;
    /**
     * In-memory copy of the persisted "icontadorinter" count; its value of 1 is only the default
     * used when nothing is stored yet.
     */
    static int interstitialCounter;
    static String manufacturer;
    static String deviceModel;
    static String androidRelease;
    /**
     * Application context stored by onCreate and used by the static helpers and the Volley
     * callbacks; those helpers fail with a null context if called before any instance is created.
     */
    public static Context appContext;
    private Toolbar toolbar;
    static AppPreferences adFreePrefs;
    static AdRequest adRequest;
    public static Boolean flagFalse;
    static String placeholderText;
    static String blankText;
    public static String logTag;
    static boolean unusedFlag;
    /**
     * Static so the response callback can reach it; assigned at the end of onCreate, after
     * loadNews has queued its request.
     */
    public static RecyclerView newsRecycler;
    private WebView webView;
    String tags;
    Button hideButton;
    ProgressDialog progressDialog;
    String bootloader;
    String display;
    String board;
    String product;
    String brand;
    String device;
    String hardware;
    String cpuAbi;
    String cpuAbi2;
    boolean pendingFlag = false;
    public String deviceModelName = Build.MODEL;
    SharedPreferences prefs = null;
    boolean hasLoaded = false;
    AppPreferences consentPrefs;
    TextView errorText;
    String placeholderNull;
    String kernelVersion;
    static SharedPreferences defaultPrefs;
    String versionName;
    BillingManager adHelper;
    Button extraButton;
    public Boolean flagBoxed;
    public Boolean flagBoxedAlt;
    PackageInfo packageInfo;
    /**
     * Fixed-size list backed by the array Gson produced, so it cannot be added to or removed from.
     */
    List<NewsItem> newsItems;
    String currentDate;
    String currentUrl;
    ArrayList<String> itemNames;
    ArrayList<String> secondaryList;

    NewsAdapter newsAdapter;
    private String driversUrl;
    String admobAppId;
    private boolean initDone;
    String defaultValue;
    AdRequest pendingAdRequest;

    String newsTag;

    static {
        // Empty defaults so string fields are never null before onCreate fills them; logTag tags
        // every log line in this class.
        manufacturer = "";
        deviceModel = "";
        androidRelease = "";
        adFreePrefs = null;
        flagFalse = Boolean.FALSE;
        newsUrl = "";
        placeholderText = "";
        blankText = "";
        logTag = "updates";
        unusedFlag = false;
        interstitialCounter = 1;
    }

    /**
     * Sets per-instance defaults and builds both handlers on the main looper, so progress-dialog
     * calls run on the UI thread whichever thread posts the message. progressDialog is created
     * only later in onCreate, and each handler catches any exception from the dialog.
     */
    public FiltrarNews() {
        this.flagBoxedAlt = this.flagBoxed = Boolean.FALSE;
        this.packageInfo = null;
        this.driversUrl = "http://m.appsite.example/filtrar_urls_drivers.php?fabricante=";
        this.admobAppId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
        this.initDone = false;
        this.pendingAdRequest = null;
        this.newsTag = "FiltrarNews";
        this.showHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(final Message message) {
                try {
                    progressDialog.setProgressStyle(R.style.ProgressBar);
                    progressDialog.show();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        dismissHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(final Message message) {
                try {
                    progressDialog.dismiss();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

    }

    /**
     * Writes one int to the default shared preferences; apply() commits in memory at once and
     * writes to disk in the background.
     */
    private static void saveIntPreference( String key, int value) {
        Log.d(FiltrarNews.logTag, "-PUBLICIDAD SavePreferencesInt()-");
        final SharedPreferences default_prefs = PreferenceManager.getDefaultSharedPreferences(FiltrarNews.appContext);
        final SharedPreferences.Editor editor = default_prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    // Shows the interstitial on every fifth call unless ads were removed.
    public static void displayInterstitial() {
        // Reloads the counter from preferences on every call, so the count carries over between
        // launches and between activities that call this method. The count goes up and is saved
        // even when ads are removed or the ad is not ready. For example, a stored 4 shows nothing
        // and saves 5; the next call reads 5, shows the ad (5 % 5 == 0) and saves 6.
        Log.d(logTag, "-PUBLICIDAD DISPLAYINTERSTITIAL()- mInterstitialAd<-------------->" + FiltrarNews.interstitialAd);
        FiltrarNews.adFreePrefs = new AppPreferences(FiltrarNews.appContext);
        FiltrarNews.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(FiltrarNews.appContext);
        FiltrarNews.interstitialCounter = FiltrarNews.defaultPrefs.getInt("icontadorinter", FiltrarNews.interstitialCounter);
        if (FiltrarNews.adFreePrefs.getRemoveAd() == 0) {
            Log.d(FiltrarNews.logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() icontadorinter--------------------------- =" + FiltrarNews.interstitialCounter);
            if (FiltrarNews.interstitialCounter % 5 == 0 && FiltrarNews.interstitialCounter != 0) {
                Log.d(FiltrarNews.logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 mInterstitialAd< *********************" + FiltrarNews.interstitialAd);
                Log.d(FiltrarNews.logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 adRequestinterstitial< *********************" + FiltrarNews.adRequest);
                if (FiltrarNews.interstitialAd != null) {
                    FiltrarNews.interstitialAd.show(FiltrarNews.activity);
                }
                else {
                    Log.d("TAG", "PUBLICIDAD DISPLAYINTERSTITIAL() The interstitial ad wasn't ready yet.");
                }
            }
        }
        saveIntPreference("icontadorinter", ++FiltrarNews.interstitialCounter);
    }

    /**
     * Returns true only when an active network exists and reports both connected and available;
     * "connectivity" is the system service name for ConnectivityManager.
     */
    private boolean isNetworkAvailable() {
        final ConnectivityManager cmgr = (ConnectivityManager)this.getSystemService("connectivity");
        if (cmgr.getActiveNetworkInfo() != null) {
            final NetworkInfo networkInfo = cmgr.getActiveNetworkInfo();
            if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }
    public Handler showHandler;
    public Handler dismissHandler;

    /**
     * Blocks the calling thread for one second before checking connectivity. When called from
     * onCreate, that delay happens on the UI thread.
     */
    public void loadNews() {
        try {
            Thread.sleep(1000L);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.isNetworkAvailable()) {
            // The progress dialog is shown by posting to the main-looper handler rather than
            // directly, which keeps the call on the UI thread.
            this.showHandler.sendMessage(this.showHandler.obtainMessage());
            // Request method 0 is a Volley GET; both listeners are delivered on the main thread
            // after onCreate has returned, so errorText and newsRecycler are assigned by then.
            VolleySingleton.getInstance(FiltrarNews.appContext).addToRequestQueue(new StringRequest(0, FiltrarNews.newsUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    Gson converter = new GsonBuilder().create();
                    try {
                        final JSONObject items = new JSONObject(response);
                        final String status = items.getString("status");
                        // The body must be a JSON object with a "status" string; only "success",
                        // in any letter case, leads to reading the "data" array. Any other status
                        // shows the error text.
                        if (status.equalsIgnoreCase("success")) {
                            final JSONArray array = items.getJSONArray("data");
                            // Gson maps each element of "data" onto the NewsItem fields by name.
                            FiltrarNews.this.newsItems = Arrays.asList((NewsItem[])converter.fromJson(array.toString(), NewsItem[].class));
                            // An empty array dismisses the dialog, shows a long toast (duration 1)
                            // and the error text, then returns before the dismiss message further
                            // down.
                            if (FiltrarNews.this.newsItems.isEmpty()) {
                                dismissHandler.sendMessage(dismissHandler.obtainMessage());
                                Toast.makeText(FiltrarNews.appContext, FiltrarNews.appContext.getResources().getString(R.string.no_items), 1).show();
                                FiltrarNews.this.errorText.setVisibility(View.VISIBLE);
                                return;
                            }
                            else {
                                // The adapter receives this activity and the "FiltrarNews" tag
                                // along with the items.
                                FiltrarNews.this.newsAdapter = new NewsAdapter(FiltrarNews.this.newsItems, FiltrarNews.appContext, newsTag, FiltrarNews.this);
                                FiltrarNews.newsRecycler.setAdapter(FiltrarNews.this.newsAdapter);
                                FiltrarNews.this.newsAdapter.notifyDataSetChanged();
                                FiltrarNews.newsRecycler.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            FiltrarNews.this.errorText.setVisibility(View.VISIBLE);
                        }
                        // Reached for a filled list or a non-success status; the empty-list case
                        // has already dismissed the dialog and returned.
                        dismissHandler.sendMessage(dismissHandler.obtainMessage());
                    }
                    catch (JSONException e) {
                        FiltrarNews.this.dismissHandler.sendMessage(FiltrarNews.this.dismissHandler.obtainMessage());
                        FiltrarNews.this.errorText.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    FiltrarNews.this.dismissHandler.sendMessage(FiltrarNews.this.dismissHandler.obtainMessage());
                    FiltrarNews.this.errorText.setVisibility(View.VISIBLE);
                }
            }));
        }
        else {
            // Called from onCreate, runOnUiThread runs this at once, before onCreate has assigned
            // errorText, so errorText is looked up here first. The dialog was never shown on this
            // path.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FiltrarNews.this.progressDialog.dismiss();
                    FiltrarNews.this.errorText = (TextView)FiltrarNews.this.findViewById(R.id.rankgea_news_toperror_text);
                    FiltrarNews.this.errorText.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fabricantes_news);
        // The static context and activity must be set before loadNews and any call to
        // displayInterstitial, which read them.
        FiltrarNews.appContext = this.getApplicationContext();
        FiltrarNews.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        FiltrarNews.adFreePrefs = new AppPreferences(FiltrarNews.appContext);
        FiltrarNews.activity = this;
        this.consentPrefs = new AppPreferences(FiltrarNews.appContext);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(FiltrarNews.appContext);
        this.toolbar = (Toolbar)this.findViewById(R.id.tool_bar);
        this.setSupportActionBar(this.toolbar);
        // Devices at API 21 or later use https, older ones plain http. For either scheme, the
        // language "es" selects es-es, "pt" selects pt-br, and any other language falls back to
        // en-us.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Locale.getDefault().getLanguage().equals("es")) {
                FiltrarNews.newsUrl = "https://api.newsfeed.example/posts?category=news&language=es-es";
            }
            else if (Locale.getDefault().getLanguage().equals("pt")) {
                FiltrarNews.newsUrl = "https://api.newsfeed.example/posts?category=news&language=pt-br";
            }
            else {
                FiltrarNews.newsUrl = "https://api.newsfeed.example/posts?category=news&language=en-us";
            }
        }
        else if (Locale.getDefault().getLanguage().equals("es")) {
            FiltrarNews.newsUrl = "http://api.newsfeed.example/posts?category=news&language=es-es";
        }
        else if (Locale.getDefault().getLanguage().equals("pt")) {
            FiltrarNews.newsUrl = "http://api.newsfeed.example/posts?category=news&language=pt-br";
        }
        else {
            FiltrarNews.newsUrl = "http://api.newsfeed.example/posts?category=news&language=en-us";
        }
        Log.d(FiltrarNews.logTag, "--PUBLICIDAD V3-- prefConsent.getConsent() " + this.consentPrefs.getConsent());
        // A stored consent of 1 builds a plain request. Any other value adds the AdMob "npa"=1
        // network extra, which asks for non-personalized ads.
        if (this.consentPrefs.getConsent() == 1) {
            FiltrarNews.adRequest = new AdRequest.Builder().build();
            Log.d(FiltrarNews.logTag, "--PUBLICIDAD  V3-- prefConsent.getConsent() 1");
        }
        else {
            final Bundle extras = new Bundle();
            extras.putString("npa", "1");
            FiltrarNews.adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            Log.d(FiltrarNews.logTag, "--PUBLICIDAD V3 -- prefConsent.getConsent() 0");
        }
        // Loading is asynchronous; until onAdLoaded runs, interstitialAd stays null and
        // displayInterstitial only logs that the ad is not ready.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", FiltrarNews.adRequest, new InterstitialAdLoadCallback() {
            public void onAdLoaded(final InterstitialAd interstitialAd) {
                FiltrarNews.interstitialAd = interstitialAd;
                Log.i(FiltrarNews.logTag, "onAdLoaded");
            }

            public void onAdFailedToLoad(final LoadAdError loadAdError) {
                Log.d(FiltrarNews.logTag, loadAdError.toString());
                FiltrarNews.interstitialAd = null;
            }
        });
        this.hideButton = (Button)this.findViewById(R.id.botonoads);
        (this.adHelper = new BillingManager(this.hideButton, FiltrarNews.appContext, this)).initialize();
        // Created before loadNews below, because the show and dismiss handlers use this dialog.
        this.progressDialog = new ProgressDialog(this);
        if (this.toolbar != null) {
            this.setSupportActionBar(this.toolbar);
        }
        FiltrarNews.manufacturer = Build.MANUFACTURER;
        FiltrarNews.deviceModel = Build.MODEL;
        FiltrarNews.androidRelease = Build.VERSION.RELEASE;
        // Today's date as an eight-digit year, month, day string taken from the system clock.
        this.currentDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        this.board = Build.BOARD;
        this.bootloader = Build.BOOTLOADER;
        this.brand = Build.BRAND;
        this.cpuAbi = Build.CPU_ABI;
        this.cpuAbi2 = Build.CPU_ABI2;
        this.device = Build.DEVICE;
        this.display = Build.DISPLAY;
        this.hardware = Build.HARDWARE;
        this.product = Build.PRODUCT;
        this.tags = Build.TAGS;
        this.defaultValue = "unknown";
        // Kernel release string reported by the JVM's os.version property.
        this.kernelVersion = System.getProperty("os.version");
        // Only API levels 19 to 25 get a release name; any other level, older or newer, falls into
        // the default.
        switch (Build.VERSION.SDK_INT) {
            case 19: {
                this.versionName = "Kitkat";
                break;
            }
            case 20: {
                this.versionName = "KitKatWatch";
                break;
            }
            case 21: {
                this.versionName = "Lollipop";
                break;
            }
            case 22: {
                this.versionName = "Lollipop";
                break;
            }
            case 23: {
                this.versionName = "Marshmallow";
                break;
            }
            case 24: {
                this.versionName = "Nougat";
                break;
            }
            case 25: {
                this.versionName = "Nougat";
                break;
            }
            default: {
                this.versionName = "antigua";
                break;
            }
        }
        this.itemNames = new ArrayList<String>();
        this.secondaryList = new ArrayList<String>();
        // The feed is requested before the list and error views are looked up below; this works
        // because the network callbacks are delivered only after onCreate returns.
        this.loadNews();
        // An intent carrying the "Exit me" extra set to true finishes the activity right after the
        // request has been queued.
        final boolean exit = this.getIntent().getBooleanExtra("Exit me", false);
        if (exit) {
            this.finish();
        }
        newsRecycler = (RecyclerView)this.findViewById(R.id.rankega_news_recyclerview_main);
        FiltrarNews.newsRecycler.setLayoutManager(new LinearLayoutManager(FiltrarNews.appContext));
        this.errorText = (TextView)this.findViewById(R.id.rankgea_news_toperror_text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window is not left attached to a destroyed activity.
        this.progressDialog.dismiss();
    }
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        // Shares the web view's current URL as plain text, with the "m.appsite" host part
        // rewritten to "appsite", through the system chooser.
        if (itemId == R.id.button_compartir) {
                final Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                this.currentUrl = this.webView.getUrl();
                sendIntent.putExtra("android.intent.extra.TEXT", this.currentUrl.replace("m.appsite", "appsite"));
                this.startActivity(Intent.createChooser(sendIntent, "Share via"));
                return true;
        } else if (itemId == R.id.button_refresh) {
                this.webView.reload();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When ads have been removed, the loaded interstitial is dropped and the hide-ads button
        // is hidden each time the screen resumes, for example after a purchase made while the
        // activity was paused.
        if (FiltrarNews.adFreePrefs.getRemoveAd() != 0) {
            FiltrarNews.interstitialAd = null;
            if (this.hideButton != null) {
                this.hideButton.setVisibility(View.GONE);
            }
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
