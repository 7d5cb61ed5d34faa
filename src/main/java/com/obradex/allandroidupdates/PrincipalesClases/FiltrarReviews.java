/*
 * Shows a locale-specific feed of reviews in a list and runs interstitial ads around it. onCreate
 * picks the feed URL, builds a consent-aware ad request, starts loading an interstitial and calls
 * loadReviews. loadReviews fetches the feed with Volley and parses it with Gson into ReviewItem
 * objects for the RecyclerView, showing a progress dialog through two main-looper handlers. Static
 * fields hold the context, activity, ad request and loaded interstitial, so the static
 * displayInterstitial can show the ad on every fifth call, using a counter kept in default shared
 * preferences.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import requests.VolleySingleton;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obradex.allandroidupdates.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.version.BillingManager;
import app.version.AppPreferences;
import app.version.AdsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reviews.ReviewItem;
import reviews.ReviewsAdapter;

@SuppressLint("NewApi")
public class FiltrarReviews extends AppCompatActivity {
	/**
	 * Static so code outside this activity can reach the adapter that is currently bound to the
	 * list.
	 */
	public static ReviewsAdapter reviewsAdapter;
	static AppPreferences adsPrefs;
	/**
	 * Set only by the load callback in onCreate, and cleared when loading fails or ads are
	 * removed; displayInterstitial shows it only when it is non-null.
	 */
	private static InterstitialAd interstitialAd;
	public static Activity currentActivity;
	public static Context appContext;
	static AdRequest adRequest;
	static String manufacturer = "";
	static String model = "";
	static String androidVersion = "";
	public static String logTag = "updates";
	static SharedPreferences preferences;
	public static RecyclerView recyclerView;
	public static Boolean enabled = false;
	/**
	 * Fallback for the stored interstitial counter; it is used only until the first value is saved
	 * under "icontadorinter".
	 */
	static int interstitialCounter = 1;
	/**
	 * Static and empty until onCreate picks a URL from the SDK level and language, so loadReviews
	 * must run after that choice.
	 */
	private static String newsUrl = "";
	static String tempText = "";
	static String tempString = "";
	static boolean flagState = false;
	String extra;
	private WebView webView;
	String dateStamp;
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
	String androidCodename;
	Button adButton;
	String shareUrl;
	ArrayList<String> titles;
	ArrayList<String> links;
	List<ReviewItem> reviewItems;
	TextView errorText;
	ProgressDialog progressDialog;
	AppPreferences consentPrefs;
	private Toolbar toolbar;
	boolean loaded = false;
	AdRequest adRequestBackup = null;
	Process process = null;
	public String deviceModel = Build.MODEL;
	SharedPreferences sharedPrefs = null;
	boolean exitRequested = false;
	String osVersion = null;
	AdsManager adsHelper = null;
	BillingManager adsManager = null;
	LinearLayout layout = null;
	Button button = null;
	public Boolean consentFlag = false, consentGiven = false;
	PackageInfo packageInfo = null;
	private String vendorUrl = "http://m.appvendor.example/filtrar_urls_drivers.php?fabricante=";
	String adAppId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
	private boolean busy = false;
	String tag = "FiltrarReviews";
	/**
	 * Posts to the main looper so the dialog can be shown from any thread; any exception from the
	 * dialog is logged and swallowed.
	 */
	public Handler showProgressHandler = new Handler(
		Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			try {
				progressDialog
					.setProgressStyle(com.obradex.allandroidupdates.R.style.ProgressBar);
				progressDialog.show();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Dismisses the progress dialog on the main thread; it is sent on every exit path of a network
	 * request so the dialog does not stay up.
	 */
	public Handler dismissProgressHandler = new Handler(
		Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			try {
				progressDialog.dismiss();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Writes one int to the default shared preferences with apply(), which does not wait for the
	 * write to finish.
	 */
	private static void saveIntPreference(String key, int value) {
		Log.d(logTag, "-PUBLICIDAD SavePreferencesInt()-");
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	/**
	 * Reads the persisted counter and shows the interstitial only when ads are not removed and the
	 * counter is a nonzero multiple of 5, then always increments and saves it. For example, a
	 * stored 4 shows nothing and saves 5, and the next call reads 5, shows the ad and saves 6.
	 * Needs appContext and currentActivity to have been set by onCreate.
	 */
	public static void displayInterstitial() {

		{
			Log.d(logTag, "-PUBLICIDAD DISPLAYINTERSTITIAL()- mInterstitialAd<-------------->" + interstitialAd);
			adsPrefs = new AppPreferences(appContext);
			preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
			interstitialCounter = preferences.getInt("icontadorinter", interstitialCounter);
			if (adsPrefs.getRemoveAd() == 0) {
				Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() icontadorinter--------------------------- =" + interstitialCounter);
				if ((interstitialCounter % 5 == 0) && (interstitialCounter != 0)) {
					Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 mInterstitialAd< *********************" + interstitialAd);
					Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 adRequestinterstitial< *********************" + adRequest);
					if (interstitialAd != null) {
						interstitialAd.show(currentActivity);
					} else {
						Log.d("TAG", "PUBLICIDAD DISPLAYINTERSTITIAL() The interstitial ad wasn't ready yet.");
					}

				}

			}
			// The increment happens even when ads are removed or no ad is loaded, so the count
			// keeps running across sessions.
			saveIntPreference("icontadorinter", ++interstitialCounter);

		}
	}




	/**
	 * Returns false when there is no active network, and otherwise requires it to be both
	 * connected and available.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null) {
			NetworkInfo n = conMgr.getActiveNetworkInfo();
			return n.isConnected() && n.isAvailable();
		}
		return false;
	}

	/**
	 * Online, shows the progress dialog and queues a GET for newsUrl; the callbacks fill the list
	 * or reveal the error text. Offline, it only shows the error text.
	 */
	public void loadReviews() {
		// If connected to the internet or wifi
		if (isNetworkAvailable()) {
			showProgressHandler.sendMessage(showProgressHandler
				.obtainMessage());
			StringRequest jsonRequest = new StringRequest(
				Request.Method.GET, newsUrl, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Gson gson = new GsonBuilder().create();
					try {
						JSONObject reviewsData = new JSONObject(response);
						// The status check ignores case; any other value shows the error text with
						// an empty list.
						if (reviewsData.getString("status").equalsIgnoreCase("success")) {
							JSONArray reviewsArray = reviewsData.getJSONArray("data");
							// Deserializes the "data" array straight into ReviewItem objects;
							// Arrays.asList gives a fixed-size list backed by that array.
							ReviewItem[] reviews = gson.fromJson(reviewsArray.toString(), ReviewItem[].class);
							reviewItems = Arrays.asList(reviews);
							if (reviewItems.isEmpty()) {
								// The dismiss is sent here because the return skips the shared
								// dismiss after the if/else.
								dismissProgressHandler.sendMessage(dismissProgressHandler
									.obtainMessage());
								// A duration of 1 equals Toast.LENGTH_LONG.
								Toast.makeText(appContext, appContext.getResources().getString(R.string.no_items),1).show();
								errorText.setVisibility(View.VISIBLE);
								return;
							}
							// A new adapter is built for each successful load instead of updating
							// an existing one.
							reviewsAdapter = new ReviewsAdapter(reviewItems, appContext, tag,
								FiltrarReviews.this);
							recyclerView.setAdapter(reviewsAdapter);
							reviewsAdapter.notifyDataSetChanged();
							recyclerView.setVisibility(View.VISIBLE);
						} else {
							errorText.setVisibility(View.VISIBLE);
						}
						dismissProgressHandler.sendMessage(dismissProgressHandler
							.obtainMessage());
					} catch (JSONException e1) {
						dismissProgressHandler.sendMessage(dismissProgressHandler
							.obtainMessage());
						errorText.setVisibility(View.VISIBLE);
						e1.printStackTrace();
					}


				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dismissProgressHandler.sendMessage(dismissProgressHandler
						.obtainMessage());
					errorText.setVisibility(View.VISIBLE);
				}
			});
			VolleySingleton.getInstance(appContext).addToRequestQueue(jsonRequest);
		} else {
			// Looks up errorText itself, because onCreate calls loadReviews before it assigns
			// errorText.
			FiltrarReviews.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					errorText = findViewById(R.id.rankgea_news_toperror_text);
					errorText.setVisibility(View.VISIBLE);
				}
			});
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabricantes_news);
		appContext = getApplicationContext();
		currentActivity = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		adsPrefs = new AppPreferences(appContext);
		consentPrefs = new AppPreferences(appContext);

		// Shared Preferences
		sharedPrefs = PreferenceManager
			.getDefaultSharedPreferences(appContext);
		toolbar = findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		// From Lollipop on, the feed is requested over https; older versions use http. In both
		// cases "es" and "pt" get their own language, and every other language gets en-us.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			if (Locale.getDefault().getLanguage().equals("es")) {
				newsUrl = "https://api.newsfeed.example/posts?category=reviews&language=es-es";
			} else if (Locale.getDefault().getLanguage().equals("pt")) {
				newsUrl = "https://api.newsfeed.example/posts?category=reviews&language=pt-br";
			} else {
				newsUrl = "https://api.newsfeed.example/posts?category=reviews&language=en-us";
			}
		}
		else {
			if (Locale.getDefault().getLanguage().equals("es")) {
				newsUrl = "http://api.newsfeed.example/posts?category=reviews&language=es-es";
			} else if (Locale.getDefault().getLanguage().equals("pt")) {
				newsUrl = "http://api.newsfeed.example/posts?category=reviews&language=pt-br";
			} else {
				newsUrl = "http://api.newsfeed.example/posts?category=reviews&language=en-us";
			}
		}

		adButton = findViewById(R.id.botonoads);
		adsManager = new BillingManager(adButton, appContext, FiltrarReviews.this);
		adsManager.initialize();
		//LOGICAANUNCIOS-- V3 - CONSENT Start
		Log.d(logTag, "--PUBLICIDAD V3-- prefConsent.getConsent() " + consentPrefs.getConsent());
		// Consent 1 gives a default ad request. Any other value adds the AdMob "npa"=1 extra,
		// which asks for non-personalized ads.
		if (consentPrefs.getConsent() == 1) {
			adRequest = new AdRequest.Builder().build();
			Log.d(logTag, "--PUBLICIDAD  V3-- prefConsent.getConsent() 1");
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			Log.d(logTag, "--PUBLICIDAD V3 -- prefConsent.getConsent() 0");
		}
		// Loading runs asynchronously; the callback stores the result in the static field that
		// displayInterstitial reads.
		InterstitialAd.load(this,
			"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
			adRequest,
			new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
					// The mInterstitialAd reference will be null until
					// an ad is loaded.
					FiltrarReviews.interstitialAd = interstitialAd;
					Log.i(logTag, "onAdLoaded");
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					// Handle the error
					Log.d(logTag, loadAdError.toString());
					interstitialAd = null;
				}
			});
		progressDialog = new ProgressDialog(this);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
		// Set device info to strings
		String androidOS = Build.VERSION.RELEASE;
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		androidVersion = androidOS;

		// The pattern has no locale argument, so digits follow the default locale. The output
		// looks like "20240131" in a Latin-digit locale.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		dateStamp = formatter.format(new Date(System.currentTimeMillis()));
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

		// Get kernel version
		osVersion = System.getProperty("os.version");
		// Set Android Codename
		switch (Build.VERSION.SDK_INT) {
			case 19:
				androidCodename = "Kitkat";
				break;
			case 20:
				androidCodename = "KitKatWatch";
				break;
			case 21:
			case 22:
				androidCodename = "Lollipop";
				break;
			case 23:
				androidCodename = "Marshmallow";
				break;
			case 24:
			case 25:
				androidCodename = "Nougat";
				break;
			default:
				androidCodename = "antigua";
		}
		titles = new ArrayList<String>();
		links = new ArrayList<String>();
		// Starts the request before the list is set up. Volley delivers responses on the main
		// thread, so they arrive only after onCreate has assigned recyclerView.
		loadReviews();
		// An intent with the "Exit me" extra closes the activity right away, after the request has
		// already been queued.
		if (getIntent().getBooleanExtra("Exit me", false)) {
			finish();
		}
		recyclerView = findViewById(R.id.rankega_news_recyclerview_main);
		recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
		errorText = findViewById(R.id.rankgea_news_toperror_text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving its window when the activity is
		// destroyed.
		progressDialog.dismiss();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.button_compartir) {
				Intent Intent1 = new Intent(Intent.ACTION_SEND);
				Intent1.setType("text/plain");
				// Shares the page currently loaded in webView, with "m.appvendor" replaced by
				// "appvendor" in the URL.
				shareUrl = webView.getUrl();
				shareUrl = shareUrl.replace("m.appvendor", "appvendor");
				Intent1.putExtra(Intent.EXTRA_TEXT, shareUrl);
				startActivity(Intent.createChooser(Intent1,
					"Share via"));
				return true;
		} else if (itemId == R.id.button_refresh) {
				// Refresh reloads the web view; it does not call loadReviews.
				webView.reload();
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
		// Once ads are removed, the interstitial reference is dropped and the ad button hidden, so
		// the null check in displayInterstitial stops any later display.
		if (adsPrefs.getRemoveAd() != 0) {
			interstitialAd = null;
			adButton.setVisibility(View.GONE);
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
