/*
 * Shows a list of device manufacturers fetched as JSON from a server, with an adaptive AdMob
 * banner at the bottom and an interstitial that appears only on some calls. onCreate sets up the
 * toolbar, the RecyclerView and the banner, starts loading the interstitial, records Build
 * properties and then calls fetchBrands. FetchBrandsTask sends the HTTP request on a worker thread
 * and stores the body in responseBody; its onPostExecute calls loadBrands, which parses that body
 * into brandItems and attaches a ManufacturerListAdapter. The static fields activity, appContext,
 * interstitialAd and interstitialCounter let the static showInterstitial run without an instance,
 * but only after onCreate has set them.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obradex.allandroidupdates.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import com.obradex.allandroidupdates.DispositivoFabricante;
import app.update.ManufacturerListAdapter;
import app.version.AppPreferences;
import app.version.BillingManager;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("NewApi")
public class Filtrarfabricantes extends AppCompatActivity
{

	static String deviceModelName = "";
	static String androidRelease = "";
	/**
	 * Host activity passed to interstitialAd.show; assigned in onCreate.
	 */
	static Activity activity;
	@SuppressLint("StaticFieldLeak")
	public static Context appContext;
    public static String logTag = "updates";
	static AppPreferences consentPrefs;
	static SharedPreferences sharedPrefs;
	public static RecyclerView brandRecyclerView;

	/**
	 * Holds a leading empty placeholder followed by the parsed entries, and is the list handed to
	 * the adapter; brandItemsCopy gets only the parsed entries.
	 */
	ArrayList<DispositivoFabricante> brandItems;
	ArrayList<DispositivoFabricante> brandItemsCopy;
	ManufacturerListAdapter brandAdapter;

	static String deviceManufacturer = "";
	ProgressDialog progressDialog;
	String todayDate;
	String buildBoard;
	String buildBootloader;
	String buildBrand;
	String buildCpuAbi;
	String buildCpuAbi2;
	String buildDevice;
	String buildDisplay;
	String buildHardware;
	String buildProduct;
	String buildTags;
	String unknownLabel;
	String androidVersionName;

	private AdView adView;
	ViewGroup.LayoutParams bannerLayoutParams;
	AdSize adSize;
	AppPreferences prefConsent;

	static AdRequest adRequest;

	String screenName = "filtrarfabricantes";
	String admobAppId = "YOUR_ADMOB_APP_ID";

	LinearLayout bannerContainer = null;
	Button actionButton = null;
	public Boolean adsHiddenValue;
	/**
	 * The chained assignment sets both Boolean fields to false.
	 */
	public Boolean adsHiddenFlag = adsHiddenValue = false;
	boolean isLoaded = false;

	/**
	 * apply() writes to disk asynchronously, so the new value is visible in memory at once but may
	 * not be stored yet.
	 */
	private static void saveIntPreference(String key, int value)
	{
		Log.d(logTag, "-PUBLICIDAD SavePreferencesInt()-");
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Filtrarfabricantes.appContext);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	/**
	 * Reloads the counter from preferences, falling back to the in-memory value when none is
	 * stored. It shows the ad when the counter is a nonzero multiple of 5, then increments and
	 * saves it. Example: stored 9 gives no ad and saves 10; the next call sees 10, shows the ad
	 * and saves 11. The counter advances even when ads are removed or the ad is not loaded.
	 */
	public static void showInterstitial()
	{
		Log.d(logTag, "-PUBLICIDAD DISPLAYINTERSTITIAL()- mInterstitialAd<-------------->" + interstitialAd);

		consentPrefs = new AppPreferences(appContext);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		interstitialCounter = sharedPrefs.getInt("icontadorinter", interstitialCounter);

		if (consentPrefs.getRemoveAd() == 0)
		{
			Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() icontadorinter--------------------------- =" + interstitialCounter);
			// The zero check matters because 0 % 5 is 0 and would otherwise pass.
			if ((interstitialCounter % 5 == 0) && (interstitialCounter != 0))
			{

				Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 mInterstitialAd< *********************" + interstitialAd);
				Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 adRequestinterstitial< *********************" + adRequest);

				// Null until the load callback in onCreate succeeds, and again after a failed load
				// or after onResume finds ads removed.
				if (interstitialAd != null)
				{
					interstitialAd.show(activity);
				}
				else
				{
					Log.d("TAG", "PUBLICIDAD DISPLAYINTERSTITIAL() The interstitial ad wasn't ready yet.");
				}
			}
		}
        interstitialCounter++;
		saveIntPreference("icontadorinter", interstitialCounter);
	}

	/**
	 * Converts the window width from pixels to dp, which the anchored adaptive size expects: 1080
	 * px at density 3.0 gives 360.
	 */
	private AdSize getAdSize()
	{
		Log.d(logTag, "-PUBLICIDAD GETADSIZE()-");
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, adWidth);
	}

	private void loadBanner()
	{
		AdRequest adRequest;
		Bundle extras;

		// With consent 1 a plain request is built; otherwise the AdMob "npa" extra set to "1" asks
		// for non-personalized ads.
		if (prefConsent.getConsent() == 1)
		{
			Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() == 1");
			adRequest = new AdRequest.Builder().build();

		}
		else
		{
			Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() != 1");
			extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
			// This local request shadows the static adRequest; the banner uses only this one.
			adView.loadAd(adRequest);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabricantes);
		appContext = getApplicationContext();
		activity = this;

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		consentPrefs = new AppPreferences(appContext);
		prefConsent = new AppPreferences(appContext);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);

		toolbar = findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		brandRecyclerView = findViewById(R.id.RecyclerViewfabricantes);
		brandRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
		activity = this;

		// Banner publicidad
		bannerContainer = findViewById(R.id.BannerAdmob);
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adSize = getAdSize();
		adView.setAdSize(adSize);
		// The container height comes from the stored "iAdSizeHeight" value, not from adSize; with
		// no stored value it is adHeight's default of 0.
		adHeight = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getInt("iAdSizeHeight", adHeight);
		bannerLayoutParams = bannerContainer.getLayoutParams();
		bannerLayoutParams.height = adHeight;
		bannerContainer.setLayoutParams(bannerLayoutParams);
		// Looked up here so loadBrands can hide the border when the connection fails.
		borderLayout = findViewById(R.id.Border);

		// Add the AdView to the view hierarchy.
		bannerContainer.addView(adView);
		// Needs prefConsent, which is set above, so it must stay after that assignment.
		loadBanner();

		Log.d(logTag, "--PUBLICIDAD V3-- prefConsent.getConsent() " + prefConsent.getConsent());

		// Builds the same consent-dependent request again, this time into the static field used
		// for the interstitial load.
		if (prefConsent.getConsent() == 1)
		{
			adRequest = new AdRequest.Builder().build();
			Log.d(logTag, "--PUBLICIDAD  V3-- prefConsent.getConsent() 1");
		}
		else
		{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			Log.d(logTag, "--PUBLICIDAD V3 -- prefConsent.getConsent() 0");
		}

		// Loading is asynchronous; the callback fills the static interstitialAd that
		// showInterstitial and onResume use.
		InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
				adRequest, new InterstitialAdLoadCallback()
				{
					@Override
					public void onAdLoaded(InterstitialAd ad)
					{
						interstitialAd = ad;
						Log.i(logTag, "onAdLoaded");
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError)
					{
						Log.d(Filtrarfabricantes.logTag, loadAdError.toString());
						interstitialAd = null;
					}
				});

		// Instantiate the remove ads manager
		consentHelper = new BillingManager(appContext, this);
		consentHelper.initialize();

		if (toolbar != null)
		{
			setSupportActionBar(toolbar);
		}

		String androidOS = Build.VERSION.RELEASE;
		deviceManufacturer = Build.MANUFACTURER;
		deviceModelName = android.os.Build.MODEL;
		androidRelease = androidOS;
		// The date pattern gives a four-digit year, then month and day, with no separators;
		// java.sql.Date is a java.util.Date subclass, so SimpleDateFormat accepts it.
		todayDate = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));

		buildBoard = Build.BOARD;
		buildBootloader = Build.BOOTLOADER;
		buildBrand = Build.BRAND;
		buildCpuAbi = Build.CPU_ABI;
		buildCpuAbi2 = Build.CPU_ABI2;
		buildDevice = Build.DEVICE;
		buildDisplay = Build.DISPLAY;
		buildHardware = Build.HARDWARE;
		buildProduct = Build.PRODUCT;
		buildTags = Build.TAGS;
		unknownLabel = "unknown";
		osVersion = System.getProperty("os.version");
		// SDK levels outside 19 to 31 fall through to "?".
		switch (android.os.Build.VERSION.SDK_INT)
		{
			case 19:
				androidVersionName = "Kitkat";
				break;
			case 20:
				androidVersionName = "KitKatWatch";
				break;
			case 21:
			case 22:
				androidVersionName = "Lollipop";
				break;
			case 23:
				androidVersionName = "Marshmallow";
				break;
			case 24:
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

		brandItems = new ArrayList<DispositivoFabricante>();
		brandItemsCopy = new ArrayList<DispositivoFabricante>();

		// Starts the asynchronous load; the list is filled later on the UI thread by
		// onPostExecute.
		fetchBrands();

		Intent intent = this.getIntent();
		// An "Exit me" extra set to true finishes the activity right after setup, after the fetch
		// has already started.
		boolean exit = intent.getBooleanExtra("Exit me", false);

		if (exit)
		{

			finish();
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (adView != null)
		{
			adView.destroy();
		}
		// The dialog is created in onPreExecute of the task started from onCreate.
		progressDialog.dismiss();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (adView != null)
		{
			adView.pause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// When ads have been removed, the banner and its container are hidden and the interstitial
		// is dropped, so showInterstitial finds it null.
		if (consentPrefs.getRemoveAd() == 0)
		{
			if (adView != null)
			{
				adView.resume();
			}
		}
		else
		{
			adView.setVisibility(View.GONE);
			interstitialAd = null;
			bannerContainer.setVisibility(View.GONE);
		}

	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here.
		int itemId = item.getItemId();
		if (itemId == R.id.button_refresh)
		{
				webView.reload();
				return true;
		}
		else if (itemId == R.id.button_compartir)
		{
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				shareUrl = webView.getUrl();
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareUrl.replace("m.catalog-site", "catalog-site"));
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Parses responseBody as a JSON array of objects with "marca" and "rutaimagenmarca". The loop
	 * runs length + 1 times: index 0 adds an empty placeholder and index i reads element i - 1, so
	 * 3 elements give 4 items in brandItems and 3 in brandItemsCopy. A JSONException shows "Not
	 * available" and keeps the items added before it. A NullPointerException shows "Connection
	 * failed" and also removes the banner and border.
	 */
	public void loadBrands()
	{
		try
		{
			JSONArray jsonArray = new JSONArray(responseBody);

			String marca = "";
			String rutaimagenmarca = "";

			for (int i = 0; i < (jsonArray.length() + 1); i++)
			{

				if (i == 0)
				{
					// First entry is an empty placeholder item
					brandItems.add(i,
							new DispositivoFabricante(
									marca,
									rutaimagenmarca));
				}
				else
				{
					marca = jsonArray.getJSONObject(i - 1).getString("marca");
					Log.d(Filtrarfabricantes.logTag, "marca" + marca);
					rutaimagenmarca = jsonArray.getJSONObject(i - 1).getString("rutaimagenmarca");
					Log.d(Filtrarfabricantes.logTag, "rutaimagenmarca" + rutaimagenmarca);

					brandItems.add(
							new DispositivoFabricante(
									marca,
									rutaimagenmarca));

					brandItemsCopy.add(
							new DispositivoFabricante(
									marca,
									rutaimagenmarca));
				}
			}
		}
		catch
		(JSONException e)
		{
			Toast.makeText(getApplication().getApplicationContext(), "Not available",
					Toast.LENGTH_LONG).show();
		}
		catch (NullPointerException e)
		{
			Toast.makeText(getApplication().getApplicationContext(), "Connection failed",
					Toast.LENGTH_LONG).show();
			if (adView != null)
			{
				adView.destroy();
			}
			borderLayout.setVisibility(View.GONE);
			bannerContainer.setVisibility(View.GONE);
		}
		// Only the in-memory counter changes here; showInterstitial prefers a stored value and
		// uses this one only when none is stored.
		interstitialCounter = interstitialCounter + 1;
		// The adapter is built even after an exception, so the list shows whatever was added,
		// possibly nothing.
		brandAdapter = new ManufacturerListAdapter(brandItems, appContext, screenName, activity);
		brandRecyclerView.setAdapter(brandAdapter);
		brandAdapter.notifyDataSetChanged();
		brandRecyclerView.setVisibility(View.VISIBLE);
	}

	public void fetchBrands()
	{
		AsyncTask fetchBrandsTask = new FetchBrandsTask();

        // HTTPS from API 21 on, plain HTTP below; doInBackground repeats this choice itself rather
        // than reading params.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            fetchBrandsTask.execute(new String[]{secureUrl});
        }
        else
        {
            fetchBrandsTask.execute(new String[]{plainUrl});
        }
	}

	/**
	 * onPreExecute shows a cancelable progress dialog on the UI thread. doInBackground sends a
	 * POST with no body and 15-second connect and read timeouts, and stores the body in
	 * responseBody only on HTTP 200. Any other code or an exception leaves responseBody unchanged.
	 * The returned result is null, and onPostExecute parses and then dismisses the dialog on the
	 * UI thread.
	 */
	private class FetchBrandsTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				HttpURLConnection conn;
				URL url;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					url = new URL(secureUrl);
				}
				else
				{
					url = new URL(plainUrl);
				}

				conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(15000);
				conn.setConnectTimeout(15000);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				int responseCode = conn.getResponseCode();

				if (responseCode ==
						HttpURLConnection.HTTP_OK)
				{
					// readStream drops line breaks, which JSON ignores between tokens, so
					// "[1,\n2]" becomes "[1,2]".
					StringBuilder out = readStream(conn.getInputStream());
					responseBody = out.toString();
				}
				conn.disconnect();

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(Filtrarfabricantes.this);
			progressDialog.setTitle("Processing...");
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String result)
		{
			loadBrands();
			progressDialog.dismiss();
		}

		private StringBuilder readStream(InputStream inputStream)
		{
			BufferedReader reader;
			StringBuilder stringBuilder = new StringBuilder();
			reader = new BufferedReader(
					new InputStreamReader(inputStream));
			String line;
			try
			{
				// readLine strips each line ending, which is why the pieces are appended with
				// nothing between them.
				while ((line = reader.readLine()) != null)
				{
					stringBuilder.append(line);
				}
				reader.close();
			}
			catch (IOException e)
			{
				// Runs on the task's worker thread, so the toast is shown from the UI thread.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(getApplication().getApplicationContext(), "Not available",
								Toast.LENGTH_LONG).show();
					}
				});
			}

			// After an IOException this returns whatever text was read before the error.
			return stringBuilder;
		}

	}

	public String deviceModel = Build.MODEL;

	SharedPreferences defaultPrefs = null;
	String extraValue = null;
	String osVersion = null;
	public View rootView = null;
	BillingManager consentHelper = null;
	private Toolbar toolbar;
	private WebView webView;
	String shareUrl;

	/**
	 * Shared by the load callback, showInterstitial and onResume.
	 */
	private static InterstitialAd interstitialAd;

	/**
	 * Starting at 1 with nothing stored, the fifth call to showInterstitial is the first to see 5
	 * and show the ad.
	 */
	static int interstitialCounter = 1;

    /**
     * Written on the worker thread and read in loadBrands on the UI thread after onPostExecute; it
     * stays null until a 200 response arrives.
     */
    private String responseBody;

    private String secureUrl = "https://m.catalog-site.example/filtrar_fabricante_debug.php";
    private String plainUrl = "http://m.catalog-site.example/filtrar_fabricante_debug.php";

    /**
     * Default for the stored "iAdSizeHeight"; with nothing stored, the banner container gets zero
     * height.
     */
    int adHeight = 0;
    private boolean bannerLoaded = false;

    LinearLayout borderLayout = null;

    AdRequest bannerRequest = null;

}
