/*
 * Shows a list of update news fetched over HTTP, optionally narrowed to titles that mention a
 * manufacturer passed in the launching intent, with a banner ad and a counter-driven interstitial
 * around it. onCreate picks the endpoint URL from the device language and API level, sizes and
 * loads the banner, and starts loading an interstitial. It then calls fetchNews, which queues a
 * Volley GET whose response is parsed with Gson into NewsItem objects for a NewsAdapter on the
 * RecyclerView. Showing and hiding the progress dialog both go through two main-looper Handlers.
 * Static context and activity, set in onCreate, are needed by the static savePreferenceInt and
 * showInterstitial, and the preference icontadorinter keeps the interstitial counter across
 * screens and launches.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.version.AppPreferences;
import app.version.BillingManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.obradex.allandroidupdates.R;

import com.obradex.allandroidupdates.news.NewsAdapter;
import com.obradex.allandroidupdates.news.NewsItem;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import requests.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields such as context, activity, prefs, the ad objects and the counter are overwritten
 * by each instance's onCreate, so the static helpers act on the most recently created instance.
 */
@SuppressLint("NewApi")
public class Plantilla1_UpdateNews extends AppCompatActivity {

    boolean pending = false;
    AdRequest pendingRequest = null;
    Process process = null;
    public String model = Build.MODEL;
    static SharedPreferences prefs;
    //Newsapp
    public static RecyclerView newsRecycler;

    /**
     * Set in onCreate; savePreferenceInt, showInterstitial and the Volley callbacks read it, so
     * none of them may run before onCreate.
     */
    public static Context context;
    static Activity activity;


    boolean active = false;

    String cachedText= null;

    public static String logTag = "updates";

    public static Boolean falseFlag=false;
    /**
     * Holds the loaded interstitial; it is null until the load callback in onCreate succeeds,
     * after a failed load, or once onResume sees ad removal active.
     */
    private static com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    static String deviceManufacturer="";
    static String deviceModel="";
    static String androidVersion="";
    String osVersion=null;
    /**
     * Creation time as year, month and day digits, set in onCreate.
     */
    String dateStamp;
    String androidName;
    String board;
    String bootloader;
    String brand;
    String cpuAbi;
    String cpuAbi2;
    String device;
    String display;
    String hardware;
    String product;
    String tags;
    String unknownValue;

    public static AdView adView;
    BillingManager billingManager=null;
    LinearLayout bannerContainer=null;
    static AppPreferences interstitialPrefs;
    /**
     * Used only as the default when the preference icontadorinter is absent; the persisted value
     * is the one that counts.
     */
    static int interstitialCounter = 1;
    AppPreferences consentPrefs;
    Button actionButton=null;
    public Boolean boxedFalse=false;
    public Boolean secondFlag=false;
    String shareUrl;

    /**
     * Chosen in onCreate from the device language and API level before fetchNews reads it.
     */
    private static String newsApiUrl = "";
    ArrayList<String> titleList;
    ArrayList<String> urlList;
    List<NewsItem> newsItems;
    NewsAdapter newsAdapter;
    PackageInfo packageInfo=null;
    static String extraText="";
    static String extraLabel="";
    TextView errorText;
    static boolean ready=false;



    TextView noDataText;
    String screenName = "plantilla1_updatenews";
    private WebView webView;


    String adAppId="YOUR_ADMOB_APP_ID";
    /**
     * Lowercased value of the fabricante extra; empty unless the screen was opened in filter mode.
     */
    String manufacturerFilter="";
    String emptyLabel="";


    private Handler mainHandler = new Handler();

    SharedPreferences sharedPrefs = null;
    //PUBLICIDAD
    static AdRequest adRequest;
    int adHeight=0;
    LinearLayout borderLayout=null;
    /**
     * Value of the ActivityPasada extra; "filtrarfabricantes" turns on title filtering and removes
     * the banner.
     */
    String sourceActivity="";



    /**
     * Writes through the default shared preferences via the static context; apply() persists
     * asynchronously, but reads through the same preferences object see the new value at once.
     */
    private static void savePreferenceInt(String key, int value) {
        Log.d(logTag, "-PUBLICIDAD SavePreferencesInt()-");
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit;
        edit = prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * Reads the persisted counter and shows the interstitial when ad removal is off and the
     * counter is a nonzero multiple of 5. It then increments and saves the counter whether or not
     * an ad was shown. Example: a stored 10 shows the ad if one is loaded and saves 11, while a
     * stored 11 shows nothing and saves 12.
     */
    public static void showInterstitial() {
        Log.d(logTag, "-PUBLICIDAD DISPLAYINTERSTITIAL()- mInterstitialAd<-------------->"+interstitialAd);
        interstitialPrefs = new AppPreferences(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        interstitialCounter = prefs.getInt("icontadorinter", interstitialCounter);

        if(interstitialPrefs.getRemoveAd() == 0) {


            Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() icontadorinter--------------------------- ="+interstitialCounter);
            if (interstitialCounter % 5 == 0 && interstitialCounter != 0 ) {
                Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 mInterstitialAd< *********************"+ interstitialAd);
                Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 adRequestinterstitial< *********************"+ adRequest);
                // If mInterstitialAd is not null, then show it.
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                } else {
                    // When the load failed or has not finished, this chance to show is skipped,
                    // but the counter still advances below.
                    Log.d("TAG", "PUBLICIDAD DISPLAYINTERSTITIAL() The interstitial ad wasn't ready yet.");
                }




            }
        }

        interstitialCounter++;
        savePreferenceInt("icontadorinter", interstitialCounter);

    }





    private AdSize getAdSize() {
        Log.d(logTag, "-PUBLICIDAD GETADSIZE()-");
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units for the adaptive
        // banner: 1080 px at density 2.625 gives 411.4, truncated to 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context, adWidth);
    }

    /* returns whether an active network connection is available */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so this returns false without calling
        // isConnected.
        if(connectivityManager.getActiveNetworkInfo() != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
        }
        return false;
    }

    // START CONSENT
    private void loadBanner() {
        // A consent value of 1 gives a default request; any other value adds the npa=1 extra,
        // which asks the ads SDK for non-personalized ads.
        AdRequest adRequest;
        if (consentPrefs.getConsent()==1)
        {
            Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() == 1");
            adRequest = new AdRequest.Builder().build();

        } else {
            Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() != 1");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }
        // adView is the static banner that onCreate creates and sizes before calling this.
        adView.loadAd(adRequest);



    }
    // END CONSENT
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    ArrayList<String> parsedItems;
    /**
     * Queues one GET on the shared Volley queue and returns at once; the listeners run later and
     * either fill the RecyclerView or show errorText or noDataText. Without a network it dismisses
     * the dialog and shows the error text straight away.
     */
    public void fetchNews() {

        try {
            // Pauses the calling thread for one second before the network check.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.d(logTag, " ********************* traerdatosdelaweb **************************");

        if (isNetworkAvailable()) {
            // The dialog is shown through the handler so it runs on the main looper, and each
            // outcome below sends hideProgressHandler to close it.
            showProgressHandler.sendMessage(showProgressHandler.obtainMessage());
            Log.d(logTag, "API_REQUEST_NEWS "+ newsApiUrl);
            VolleySingleton.getInstance(context).addToRequestQueue(
                    // 0 = GET
                    new StringRequest(0, newsApiUrl,  new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Gson converter = new GsonBuilder().create();
                            StringBuilder builder = new StringBuilder();
                            try {


                                // A body that is not a JSON object, lacks status, or has status
                                // success without a data array throws JSONException and ends in
                                // the catch, which shows errorText.
                                JSONObject jsonObject = new JSONObject(response);
                                parsedItems = new ArrayList<>();

                                Log.d(logTag, "News status="  + jsonObject.getString("status"));
                                // If status of response is success.
                                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                    //get json array of data object.
                                    JSONArray dataArray = jsonObject.getJSONArray("data");
                                    Log.d(logTag, "itemsNewsArray " + dataArray);
                                    // An empty "data" shows noDataText.
                                    if (dataArray.length() != 0){
                                        // Matching items are re-serialized and joined with commas,
                                        // so two matches give "{...},{...}", which is later
                                        // wrapped in brackets as one JSON array for Gson.
                                        String separator = "";
                                        for (int i =0; i < dataArray.length(); i++) {
                                            JSONObject object = dataArray.getJSONObject(i);

                                            if (object.has("title")) {


                                                String title = object.getString("title");

                                                String buscarCompleteTitle = "";
                                                String buscarLeftTitle = "";
                                                String buscarRightTitle = "";

                                                // Outside filter mode all three search strings stay
                                                // empty, and contains("") is true, so every titled
                                                // item is kept. In filter mode with "lg", a title is
                                                // kept if it contains " lg ", "lg " or " lg".
                                                // "Bulgaria" contains none of these and is dropped.
                                                if (sourceActivity.equals("filtrarfabricantes")) {
                                                    buscarCompleteTitle = " " + manufacturerFilter + " ";
                                                    buscarRightTitle = manufacturerFilter + " ";
                                                    buscarLeftTitle = " " + manufacturerFilter;
                                                }
                                                    if (title.toLowerCase().contains(buscarCompleteTitle.toLowerCase()) || title.toLowerCase().contains(buscarRightTitle.toLowerCase()) || title.toLowerCase().contains(buscarLeftTitle.toLowerCase())) {

                                                    builder.append(separator).append(object.toString());
                                                    separator = ",";
                                                }

                                            } else {
                                                // An item without a title does not stop the loop:
                                                // the toast, the dialog close and noDataText happen
                                                // for each such item, and later items are still
                                                // filtered.
                                                Toast.makeText(context, context.getResources().getString(R.string.no_items), Toast.LENGTH_LONG).show();
                                                hideProgressHandler.sendMessage(hideProgressHandler.obtainMessage());
                                                noDataText.setVisibility(View.VISIBLE);
                                            }

                                        }   // fin for
                                        // If nothing matched, the text is "[]" and the result is
                                        // an empty, non-null list, so the adapter branch below
                                        // runs with no rows instead of showing noDataText.
                                        newsItems = Arrays.asList(converter.fromJson("[" + builder.toString() + "]", NewsItem[].class));

                                    } else{
                                        // With an empty data array newsItems is not reassigned, so
                                        // on the first fetch it is still null and the null branch
                                        // below repeats the toast and returns.
                                        Toast.makeText(context, context.getResources().getString(R.string.no_items), Toast.LENGTH_LONG).show();
                                        hideProgressHandler.sendMessage(hideProgressHandler.obtainMessage());
                                        noDataText.setVisibility(View.VISIBLE);

                                    }

                                    if(newsItems!=null) {

                                        // The adapter receives this activity and screenName, and
                                        // each response replaces the previous adapter with a new
                                        // one.
                                        newsAdapter = new NewsAdapter(newsItems, context, screenName, Plantilla1_UpdateNews.this);

                                        newsRecycler.setAdapter(newsAdapter);
                                        newsAdapter.notifyDataSetChanged();
                                        newsRecycler.setVisibility(View.VISIBLE);
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.no_items), Toast.LENGTH_LONG).show();
                                        hideProgressHandler.sendMessage(hideProgressHandler.obtainMessage());
                                        noDataText.setVisibility(View.VISIBLE);
                                        Log.d(logTag, "new toperror mostrado");
                                        return;
                                    }
                                } else {
                                    hideProgressHandler.sendMessage(hideProgressHandler.obtainMessage());
                                    errorText.setVisibility(View.VISIBLE);
                                    Log.d(logTag, "new toperror mostrado");
                                }

                                // Reached on both the success and the non-success status paths; a
                                // second hide message only calls dismiss again inside the
                                // handler's try.
                                hideProgressHandler.sendMessage(hideProgressHandler.obtainMessage());
                            } catch (JSONException e) {
                                Log.d(logTag, "  JSONException e  " + e);
                                hideProgressHandler.sendMessage(hideProgressHandler.obtainMessage());
                                errorText.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                        }
                    },new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any Volley failure, such as no response, a timeout or an HTTP error
                            // status, closes the dialog and shows the generic error text.
                            hideProgressHandler.sendMessage(hideProgressHandler.obtainMessage());
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                    )
            );
        } else {
            // errorText is looked up here because onCreate calls fetchNews before assigning it,
            // and runOnUiThread runs the Runnable at once when already on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    errorText= (TextView) findViewById(R.id.rankgea_news_toperror_text);
                    errorText.setVisibility(View.VISIBLE);
                }
            });
        }
    }



    @SuppressLint("SetJavaScriptEnabled")
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fabricantes_plantilla1);
        // The static context and prefs must be set before getAdSize, loadBanner, fetchNews and the
        // button handler use them.
        context = Plantilla1_UpdateNews.this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.toolbar = (Toolbar) findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);

        // API 21 and newer get https and older versions plain http; the language code picks es-es,
        // pt-br, or en-us for every other language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Locale.getDefault().getLanguage().equals("es")) {
                newsApiUrl = "https://api.newsfeed.example/posts?category=updates&language=es-es";
            } else if (Locale.getDefault().getLanguage().equals("pt")) {
                newsApiUrl = "https://api.newsfeed.example/posts?category=updates&language=pt-br";
            } else {newsApiUrl = "https://api.newsfeed.example/posts?category=updates&language=en-us";}

        } else {
            if (Locale.getDefault().getLanguage().equals("es")) {
                newsApiUrl = "http://api.newsfeed.example/posts?category=updates&language=es-es";
            } else if (Locale.getDefault().getLanguage().equals("pt")) {
                newsApiUrl = "http://api.newsfeed.example/posts?category=updates&language=pt-br";
            } else {newsApiUrl = "http://api.newsfeed.example/posts?category=updates&language=en-us";}

        }

        bannerContainer = (LinearLayout) findViewById(R.id.BannerAdmob);

        // interstitialPrefs feeds the ad-removal check in showInterstitial and onResume, and
        // BillingManager gets this activity as both of its arguments.
        interstitialPrefs = new AppPreferences(Plantilla1_UpdateNews.this);
        activity = Plantilla1_UpdateNews.this;
        billingManager = new BillingManager(Plantilla1_UpdateNews.this, this);
        billingManager.initialize();

        // START CONSENT
        consentPrefs = new AppPreferences(Plantilla1_UpdateNews.this);

        // Extras are read here but only acted on after the banner has been loaded.
        Bundle extrasactivity = getIntent().getExtras();
        titleList = new ArrayList<>();
        urlList = new ArrayList<>();

        //END CONSENT

        //Crear vista de publicidad sin instanciar
        adView = new AdView(this);
        // The ad unit id and the adaptive size must be set on the view before it loads an ad.
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Set the adaptive ad size on the ad view.
        adSize = getAdSize();
        adView.setAdSize(adSize);

        // Reserves the banner slot height from the saved iAdSizeHeight, or 0 if none is saved,
        // before any ad arrives.
        adHeight = (PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).getInt("iAdSizeHeight", adHeight);
        bannerParams = bannerContainer.getLayoutParams();
        bannerParams.height = adHeight;
        bannerContainer.setLayoutParams(bannerParams);

        borderLayout=(LinearLayout) findViewById(R.id.Border);

        //Comprobar consentimiento
        consentPrefs = new AppPreferences(Plantilla1_UpdateNews.this);


        // The view is attached to its container before loadBanner requests an ad.
        bannerContainer.addView(adView);
        loadBanner();




        if (extrasactivity != null) {
            sourceActivity = getIntent().getExtras().getString("ActivityPasada");

            Log.d(logTag, "EXTRAS stringpasado  -------- " + sourceActivity);


            // Si venimos del modo filtrado no mostramos publicidad y filtramos las noticias por fabricante
            if (sourceActivity.equals("filtrarfabricantes")) {

                // The banner was already requested by loadBanner above, so filter mode destroys it
                // and hides its container; errors from destroy are ignored.
                try {adView.destroy();} catch (Exception ignored) {}

                bannerContainer.setVisibility(View.GONE);
                Log.d(logTag, "EXTRAS dentro IF filtrarfabricantes");
                // Lowercased once here so the filter in fetchNews compares it against lowercased
                // titles.
                manufacturerFilter = getIntent().getExtras().getString("fabricante").toLowerCase();
                Log.d(logTag, "EXTRAS fabricantepasado  " + manufacturerFilter);
            }



        }


        // Create an ad request to load the ad.
        //AD REQUEST
        Log.d(logTag, "--PUBLICIDAD V3-- prefConsent.getConsent() "+ consentPrefs.getConsent());
        // Same consent rule as loadBanner, but the result goes to the static adRequest used for
        // the interstitial below.
        if (consentPrefs.getConsent()==1)
        {
            adRequest = new AdRequest.Builder().build();
            Log.d(logTag, "--PUBLICIDAD  V3-- prefConsent.getConsent() 1");

        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            Log.d(logTag, "--PUBLICIDAD V3 -- prefConsent.getConsent() 0");

        }


        // The load is asynchronous, so interstitialAd keeps its earlier value until one of the
        // callbacks fires.
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitial) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = interstitial;
                        Log.i(logTag, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(logTag, loadAdError.toString());
                        interstitialAd = null;
                    }
                });



        // Created before fetchNews runs below, because showProgressHandler, hideProgressHandler
        // and the offline branch all dereference it.
        progressDialog = new ProgressDialog(this);

        if(toolbar!= null) {
            setSupportActionBar(toolbar);
        }

        Button buttontutorial = (Button) findViewById(R.id.buttonmanual);
        buttontutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Cambiar el valor del boolean a true
                PreferenceManager.getDefaultSharedPreferences(Plantilla1_UpdateNews.this).edit().putBoolean("tutorialfabricantes", true).apply();
                // PUBLICIDAD
                interstitialCounter = prefs.getInt("icontadorinter", interstitialCounter);
                // Together with the increment inside showInterstitial, each tap advances the
                // counter by two. From a stored 3, the first tap makes 4 and showInterstitial
                // saves 5, the second makes 6 and saves 7, the third makes 8 and saves 9, and the
                // fourth makes 10, which shows the ad.
                interstitialCounter++;
                savePreferenceInt("icontadorinter", interstitialCounter);


                // showInterstitial runs after startActivity and shows over the static activity,
                // which is still this screen.
                Intent intent = new Intent(context, Filtrarfabricantes.class);
                startActivity(intent);
                showInterstitial();
            }
        });

        // Device and OS properties are read into fields once per creation of the screen.
        String release = Build.VERSION.RELEASE;
        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        androidVersion = release;


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        // Creating string date
        dateStamp = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        board = Build.BOARD;
        bootloader = Build.BOOTLOADER;
        brand = Build.BRAND;
        cpuAbi = Build.CPU_ABI;
        cpuAbi2 = Build.CPU_ABI2;
        device = Build.DEVICE;
        display = Build.DISPLAY;
        hardware = Build.HARDWARE;
        product = Build.PRODUCT;
        tags = Build.TAGS;
        unknownValue = "unknown";
        osVersion = System.getProperty("os.version");

        androidName = "Unknown";
        // API levels 19 through 30 get a name; any other level keeps "Unknown".
        switch (Build.VERSION.SDK_INT) {
            case 19:
                androidName = "Android 4.4 Kitkat";
                break;
            case 20:
                androidName = "Android Wear KitKatWatch";
                break;
            case 21:
                androidName = "Android 5.0 Lollipop";
                break;
            case 22:
                androidName = "Android 5.1 Lollipop";
                break;
            case 23:
                androidName = "Android 6.0 Marshmallow";
                break;
            case 24:
                androidName = "Android 7.0 Nougat";
                break;
            case 25:
                androidName = "Android 7.1 Nougat";
                break;
            case 26:
                androidName = "Android 8.0 Oreo";
                break;
            case 27:
                androidName = "Android 8.1 Oreo";
                break;
            case 28:
                androidName = "Android 9.0 Pie";
                break;
            case 29:
                androidName = "Android 10";
                break;
            case 30:
                androidName = "Android 11";
                break;
        }

        //START OBTENER WEB EN NETWORK
        fetchNews();

        // BACK EXIT
        boolean exit = getIntent().getBooleanExtra("Exit me", false);

        // finish() only schedules the close, so the request already queued by fetchNews and the
        // view lookups below still happen.
        if (exit) {
            finish(); // finish activity
        }

        // These views are assigned after fetchNews has queued its request; Volley delivers its
        // listeners later on the main thread, after onCreate returns, so they see the views set.
        newsRecycler = findViewById(R.id.rankega_news_recyclerview_main);

        newsRecycler.setLayoutManager(new LinearLayoutManager(this));


        errorText= findViewById(R.id.rankgea_news_toperror_text);
        noDataText= findViewById(R.id.nodatos);
    }

    ViewGroup.LayoutParams bannerParams;

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // adView is static and may already have been destroyed in filter mode, so any exception
        // here is ignored.
        try  {
            adView.destroy();

        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Shares the web view's current URL as plain text, with every "m.example" replaced by
        // "example".
        if (itemId == R.id.button_compartir) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                shareUrl = webView.getUrl();
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl.replace("m.example", "example"));
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                return true;
        } else if (itemId == R.id.button_refresh) {
                // Refresh reloads the web view in place.
                webView.reload();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause errors are ignored, since the banner may already have been destroyed in filter
        // mode.
        try  {adView.pause();} catch (Exception ignored) {}
    }
    /**
     * Bound to the main looper, so dismiss runs on the main thread whichever thread sends the
     * message; any exception is printed and swallowed.
     */
    public Handler hideProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg)
        {
            try {
                progressDialog.dismiss();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Also bound to the main looper; each message applies the style and then shows the dialog.
     */
    public Handler showProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                progressDialog.setProgressStyle(R.style.ProgressBar);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    ProgressDialog progressDialog;
    private Toolbar toolbar;
    AdSize adSize;
    @Override
    protected void onResume() {
        super.onResume();
        // With ad removal active, the banner and its container are hidden and the interstitial is
        // cleared, so showInterstitial, which checks the same flag, has nothing to show; otherwise
        // a non-null banner resumes.
        if(interstitialPrefs.getRemoveAd() == 0) {
            if (adView != null) {
                adView.resume();
            }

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
