/*
 * Activity that finds installed apps whose store version is newer and lists them in a
 * RecyclerView, with a progress card while scanning and a banner and an interstitial ad. onCreate
 * wires the views and ads. With the extra "checkbutton" it starts a fresh scan through
 * loadAppsAsync, DelayedAppLoader, loadInstalledApps and InstalledAppsScanner; with "cardABoolean"
 * it rebuilds the screen from the saved list in restoreSavedApps. Scan progress reaches the views
 * through the static messageHandler and controlHandler and the shared progressBundle and
 * controlBundle. The flags progressVisible and controlFlag are mirrored in default
 * SharedPreferences as "bProgressBar_ToolBarIns" and "bControl", and onPrepareOptionsMenu, onStart
 * and restoreSavedApps read them back.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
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

import com.obradex.allandroidupdates.DispositivoUpdateApps;
import app.update.ListPrefStore;
import app.update.UpdateAppsAdapter;
import update.UserAgentHelper;

import app.version.AppPreferences;
import app.version.BillingManager;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FiltrarUpdateInstalledApps extends AppCompatActivity {

	/**
	 * Application context set in onCreate; saveBoolPref, saveIntPref and the scan helpers read it,
	 * so onCreate must set it before any of them runs.
	 */
	public static Context appContext;

	/**
	 * Counts the app items handled in the current scan; loadInstalledApps resets it to 0 and
	 * AppItemRunnable increases it.
	 */
	static int installedCount;

	static String deviceManufacturer = "";
	static String deviceModel = "";
	static String androidRelease = "";
	/**
	 * Replaced by createMessageHandler; until then this Handler's default handleMessage ignores
	 * messages, though runnables posted to it still run.
	 */
	static Handler messageHandler = new Handler();
	/**
	 * Replaced by a new main-looper handler each time scheduleUiRefresh runs; ControlRunnable
	 * reads this field when it runs, so it reaches the latest handler.
	 */
	static Handler controlHandler = new Handler();
	// Holds the delayed checks of scheduleUiRefresh, which onPause removes.
	private final Handler fallbackHandler = new Handler(Looper.getMainLooper());
	public static AdView adView;
	public static String logTag = "updates";
     static AdRequest adRequest;
	private static InterstitialAd interstitialAd;
	static SharedPreferences sharedPrefs;
	static AppPreferences consentPref;
	static int initialStep = 1;
	String appId = "YOUR_ADMOB_APP_ID";
    public Button actionButton = null;

	AdRequest bannerAdRequest = null;
	public String model = Build.MODEL;
	SharedPreferences prefs = null;
	String todayDate, auxString = null;
	String board, bootloader, brand, cpuAbi, cpuAbi2, device, buildDisplay, hardware, product, tags, buildType, androidVersionName;
	String osVersion = null;
	String latestVersion;
	String currentUrl;
	public View anchorView = null;
	Button refreshButton = null;
	public Boolean isLoading = false, isScanning = false;
	Boolean isReady = false;
	String filterName = "filtrarfabricantes";
	int minProgressMax = 0;
	int progressMax = 0;
	LinearLayout bannerContainer = null;
	private PackageManager packageManager=null;
	/**
	 * Number of non-system apps handled by AppItemRunnable and the value shown as progress;
	 * loadInstalledApps does not reset it, unlike installedCount.
	 */
	int scannedCount = 0;
	ArrayList<DispositivoUpdateApps> appList;
	ArrayList<DispositivoUpdateApps> displayList;
	Boolean checkButtonFlag = false;
	AppInfo currentApp = new AppInfo();
	Boolean cardAFlag = false;
	int initCount = 1;
	/**
	 * The scanner sets it once two or more updates are found; after that ScanResultRunnable stops
	 * filling the mini card.
	 */
	Boolean hasMultiple = false;
	String userAgent = "en_US";
    ArrayList<Object> savedList = null;
    static Activity activity;
    public static RecyclerView recyclerView;
	public static TextView emptyView;
    UpdateAppsAdapter appAdapter;
    /**
     * Set true by any app item, progress or control message; the 3 s fallback shows the saved list
     * only while it is still false.
     */
    Boolean messageReceived = false;
    /**
     * Mirrored as "bControl"; it becomes true when a CONTROL=1 message arrives and the scanner
     * clears it when the scan ends.
     */
    Boolean controlFlag = false;
	BillingManager consentDialog = null;
	int adHeight = 0;
	/**
	 * Mirrored as "bProgressBar_ToolBarIns"; true while a scan is shown as running.
	 */
	boolean progressVisible=false;
	SharedPreferences defaultPrefs, appPrefs,settingsPrefs;
	TextView appNameView;
	ImageView iconView;
	Drawable appIcon,appIconMin;
	UserAgentHelper userAgentHelper;
	/**
	 * Shared by the item, progress and control runnables and by the handlers; keys build up across
	 * apps, so a reader sees the latest ICON, NAME, PROGRESS and MAX written.
	 */
	Bundle progressBundle,controlBundle;
	ProgressBar progressBar,circleProgress;
	ConstraintLayout progressContainer;
	ObjectAnimator progressAnimator;
	Thread loaderThread, scanThread;
	ImageView minIcon;
	TextView minNameView;
	TextView progressText, progressTextMin;
	FrameLayout frameContainer;
	CardView listCard,minCard;
	private Toolbar toolbar;
	private WebView webView;

	Menu optionsMenu;
	AdSize adSize;
	ViewGroup.LayoutParams bannerLayoutParams;
	ArrayList<AppInfo>[] listsArray;
	AppPreferences consentPrefs;
	ListPrefStore listStorage;

	// Shows the saved list after 3 s unless a progress message arrived first.
	final void scheduleUiRefresh() {
		// Each call swaps in a new handler; a message already sent to the old handler is still
		// handled by that old handler.
		controlHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// handleMessage already runs on the main looper, so runOnUiThread runs this at
				// once.
				runOnUiThread(new Runnable() {
					public void run() {
					FiltrarUpdateInstalledApps.this.messageReceived = true;

						FiltrarUpdateInstalledApps.this.controlBundle = msg.getData();

						int bControlInt = FiltrarUpdateInstalledApps.this.controlBundle.getInt("CONTROL");
						// Any CONTROL value other than 1 clears controlFlag, including a missing
						// key, which getInt reads as 0.
						if (bControlInt == 1) {
							controlFlag =true;
						} else {
							 controlFlag =false;

							Log.d(logTag, "MessageControl ELSE bControl-----" + controlFlag);
						}
						FiltrarUpdateInstalledApps.saveBoolPref("bControl", controlFlag);

				    }});

			}
		};


		// Runs on the main looper, so it may touch views directly, unless onPause removed it first.
		// It shows the saved list only if no progress or control message arrived within 3000 ms.
		fallbackHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// onCreate, onStart and onResume each call scheduleUiRefresh, so a fresh launch
				// queues three of these checks; all read the same flag, and onPause removes any
				// still pending.
				if(FiltrarUpdateInstalledApps.this.messageReceived == false){

					invalidateOptionsMenu();

					// Shows displayList, the saved list that onCreate or restoreSavedApps loaded.
					FiltrarUpdateInstalledApps.this.appAdapter = new UpdateAppsAdapter(displayList,FiltrarUpdateInstalledApps.appContext, FiltrarUpdateInstalledApps.this);
				FiltrarUpdateInstalledApps.recyclerView.setAdapter(FiltrarUpdateInstalledApps.this.appAdapter);
				FiltrarUpdateInstalledApps.this.listCard.setVisibility(View.INVISIBLE);
				FiltrarUpdateInstalledApps.this.minCard.setVisibility(View.INVISIBLE);
				FiltrarUpdateInstalledApps.this.minCard.post(new Runnable() {
					public void run() {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
							FiltrarUpdateInstalledApps.this.optionsMenu.findItem(R.id.action_refresh).setVisible(false);
						}
					}});
				FiltrarUpdateInstalledApps.this.progressBar.setVisibility(View.INVISIBLE);
				FiltrarUpdateInstalledApps.this.appAdapter.refreshList();
					// Every list layout in this code uses a bottom margin of 130; the top margin
					// is 0 here because minCard is hidden.
					FiltrarUpdateInstalledApps.this.setListMargins(0,0,0,130);

				FiltrarUpdateInstalledApps.recyclerView.setVisibility(View.VISIBLE);

				}
			}
		}, 3000);

	}

    /**
     * Installs the handler that copies scan progress into both progress cards; restoreSavedApps
     * calls it when it shows a scan as running.
     */
    private void createMessageHandler(){

		Log.d(logTag," DINS RebreMessage:******************  ");
		 messageHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
						FiltrarUpdateInstalledApps.this.messageReceived = true;

						// Each message is read for all four keys, since ICON, NAME, PROGRESS and
						// MAX share one bundle; a missing int key reads as 0.
						FiltrarUpdateInstalledApps.this.progressBundle = msg.getData();

						 String sValue = FiltrarUpdateInstalledApps.this.progressBundle.getString("ICON");

						iconView = findViewById(R.id.icon_app_up);

						minIcon = findViewById(R.id.icon_app_up_min);
						try {
							// If the lookup fails, appIcon keeps the previous drawable, so the
							// cards go on showing the last icon found.
							appIcon = FiltrarUpdateInstalledApps.appContext.getPackageManager().getApplicationIcon(sValue);

						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}

						iconView.setImageDrawable(appIcon);
					 minIcon.setImageDrawable(appIcon);

						String sValueName = FiltrarUpdateInstalledApps.this.progressBundle.getString("NAME");

						FiltrarUpdateInstalledApps.this.progressBundle = msg.getData();

						int iValueProgress = FiltrarUpdateInstalledApps.this.progressBundle.getInt("PROGRESS");

						appNameView = findViewById(R.id.nombre_app_up);
						minNameView = findViewById(R.id.nombre_app_up_min);
					  appNameView.setText(sValueName);
						minNameView.setText(sValueName);

						progressBundle  = msg.getData();

						FiltrarUpdateInstalledApps.this.progressMax = FiltrarUpdateInstalledApps.this.progressBundle.getInt("MAX");

						progressText.setText(iValueProgress + "/" + FiltrarUpdateInstalledApps.this.progressMax);
						progressTextMin.setText(iValueProgress + "/" + FiltrarUpdateInstalledApps.this.progressMax);

                    }});
            }


		};
	}

	/**
	 * Replaces recyclerView's layout params with new MATCH_PARENT RelativeLayout params that carry
	 * only these margins, in pixels.
	 */
	final void setListMargins(int l, int t, int r, int b) {
		var layout1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout1.setMargins(l,t,r,b);

		recyclerView.setLayoutParams(layout1);
	}

	static void saveBoolPref(String key, Boolean value){

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FiltrarUpdateInstalledApps.appContext);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(key, value);
		 // apply updates the in-memory preferences at once and writes them to disk in the
		 // background, so a read that follows sees the new value.
		 editor.apply();

	}


	/**
	 * Same as saveBoolPref but for int values, such as the update count "iPaquetActualizar".
	 */
	static void saveIntPref(String key, int value){

		Log.d(logTag,"-PUBLICIDAD SavePreferencesInt()-");


		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(FiltrarUpdateInstalledApps.appContext);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(key, value);
		editor.apply();

	}

	/**
	 * Each element is cast, so an element that is not a DispositivoUpdateApps throws ClassCastException.
	 */
	private ArrayList<DispositivoUpdateApps>  toAppList(final ArrayList<Object> list) {
		var result = new ArrayList<DispositivoUpdateApps>();
		for (var o : list) {
			result.add((DispositivoUpdateApps) o);
		}
		return result;
	}

	private AdSize computeAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Log.d(logTag,"-PUBLICIDAD GETADSIZE()-");

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Banner width in dp; for example 1080 pixels at density 2.625 gives 411.
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, adWidth);
}


/**
 * Must run on the UI thread, since it sets the progress bar's max and the scanner's constructor
 * builds ScanHandler. It returns an empty list at once, and the background scan fills appList.
 */
final ArrayList<AppInfo> loadInstalledApps(int p) {
	var appsList = new ArrayList<AppInfo>();
	var pm = getPackageManager();
	var listStore = new ListPrefStore(appContext);
	this.appList = new ArrayList<DispositivoUpdateApps>();
	// appList and its adapter are replaced before the scan starts, so each scan begins with no
	// updates found.
	this.appAdapter = new UpdateAppsAdapter(this.appList,appContext, this);
	List<PackageInfo> lPackages = pm.getInstalledPackages(0);
	installedCount = 0;

	// The max counts every installed package, system ones included, while the progress value grows
	// only for non-system apps.
	FiltrarUpdateInstalledApps.this.progressBar.setMax(lPackages.size());
	Log.d(logTag, "VERSION lPackages.size() " + lPackages.size());

	scanThread = new Thread(new InstalledAppsScanner(this, lPackages, listStore));

	invalidateOptionsMenu();
	scanThread.start();

	return appsList;
	}

	final boolean isSystemApp(PackageInfo pi) {
	// Bit test of FLAG_SYSTEM; it is also true for preinstalled apps that have since been updated.
	return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	private ArrayList<AppInfo> loadAppsAsync() {
	// One-element array, so that DelayedAppLoader's UI step can store the loaded list in
	// appsArray[0].
	ArrayList[] appsArray = new ArrayList[] { new ArrayList<AppInfo>() };

	loaderThread = new Thread(new DelayedAppLoader(this, appsArray));

	setListMargins(0,0,0,130);
	loaderThread.start();

	return appsArray[0];
	}

	private void loadBannerAd() {
	    AdRequest adRequest;

	// Consent value 1 gets a plain request; any other value adds the extra "npa"="1", which asks
	// AdMob for non-personalized ads.
	if (consentPrefs.getConsent() == 1) {
		Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() == 1");


		adRequest = new AdRequest.Builder().build();
	} else {
		Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() != 1");

		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	}

		   // adView must already have its unit id and size, which onCreate sets before calling
		   // this method.
		   adView.loadAd(adRequest);

	}

	/**
	 * Rebuilds the screen from the saved update list, the saved progress flag and controlFlag,
	 * choosing one of five layouts.
	 */
	public void restoreSavedApps() {

		savedList = listStorage.loadObjects("listadoupdateapps", DispositivoUpdateApps.class);
		displayList = toAppList(listStorage.loadObjects( "listadoupdateapps", DispositivoUpdateApps.class));
		listStorage.loadObjects( "listadoupdateapps", DispositivoUpdateApps.class);
		progressVisible=settingsPrefs.getBoolean("bProgressBar_ToolBarIns", progressVisible);

		// Saved updates, no scan running and no control message: show the list and hide the
		// refresh item.
		if (savedList != null && !savedList.isEmpty() && !progressVisible && !controlFlag) {
			invalidateOptionsMenu();
			appAdapter = new UpdateAppsAdapter(displayList, appContext, this);
			recyclerView.setAdapter(appAdapter);
		    listCard.setVisibility(View.INVISIBLE);
		    minCard.setVisibility(View.INVISIBLE);

			minCard.post(new Runnable() {
				public void run() {
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
						FiltrarUpdateInstalledApps.this.optionsMenu.findItem(R.id.action_refresh).setVisible(false);
					}
				}});
			progressBar.setVisibility(View.INVISIBLE);
			appAdapter.refreshList();
			setListMargins(0,0,0,130);
			recyclerView.setVisibility(View.VISIBLE);
		} else if (savedList != null && !savedList.isEmpty() && progressVisible && controlFlag) {
			// Saved updates while a scan is still marked as running: show the list below a visible
			// minCard and listen for progress messages.
			createMessageHandler();
			invalidateOptionsMenu();
			appAdapter = new UpdateAppsAdapter(displayList, appContext, this);
			recyclerView.setAdapter(appAdapter);
			listCard.setVisibility(View.INVISIBLE);
			minCard.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			appAdapter.refreshList();
			recyclerView.setVisibility(View.VISIBLE);
			setListMargins(0,200,0,130);
		} else if (savedList != null && !savedList.isEmpty() && progressVisible && !controlFlag) {
			// The saved progress flag is set but no control message came, so the flag is cleared
			// and saved, and the list is shown as in the first case.
			progressVisible=false;
			saveBoolPref("bProgressBar_ToolBarIns", progressVisible);
			invalidateOptionsMenu();
			appAdapter = new UpdateAppsAdapter(displayList, appContext, this);
			recyclerView.setAdapter(appAdapter);
			listCard.setVisibility(View.INVISIBLE);
			minCard.setVisibility(View.INVISIBLE);
			minCard.post(new Runnable() {
				public void run() {
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
						FiltrarUpdateInstalledApps.this.optionsMenu.findItem(R.id.action_refresh).setVisible(false);
					}
				}});
			progressBar.setVisibility(View.INVISIBLE);
			appAdapter.refreshList();
			setListMargins(0,0,0,130);
			recyclerView.setVisibility(View.VISIBLE);
		} else if ((savedList != null && savedList.isEmpty() && progressVisible && controlFlag)
				|| (savedList != null && !savedList.isEmpty() && !progressVisible && controlFlag)) {
			// Reached with an empty saved list while both flags are set, or with saved updates and
			// only controlFlag set. It marks progress as running and shows only minCard, without
			// setting an adapter. Example: 3 saved updates, progress false and control true land
			// here.
			progressVisible=true;
			saveBoolPref("bProgressBar_ToolBarIns", true);
			invalidateOptionsMenu();
			createMessageHandler();
			minCard.setVisibility(View.VISIBLE);
			listCard.setVisibility(View.INVISIBLE);
			setListMargins(0,0,0,130);
		} else {
			// Any other case, such as an empty saved list without both flags set: show the empty
			// view, destroy the banner ad and report that there are no updates.
			progressVisible=false;
			saveBoolPref("bProgressBar_ToolBarIns", false);
			invalidateOptionsMenu();
			appAdapter = new UpdateAppsAdapter(displayList, appContext, this);
			appAdapter.refreshList();
			recyclerView.setAdapter(appAdapter);
			recyclerView.setVisibility(View.INVISIBLE);
			listCard.setVisibility(View.INVISIBLE);
			minCard.setVisibility(View.INVISIBLE);
			minCard.post(new Runnable() {
				public void run() {
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
						FiltrarUpdateInstalledApps.this.optionsMenu.findItem(R.id.action_refresh).setVisible(false);
					}
				}});
			progressBar.setVisibility(View.INVISIBLE);
			frameContainer.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			if (adView != null) {
				adView.destroy();
			}
			bannerContainer.setVisibility(View.GONE);
			progressContainer.setVisibility(View.INVISIBLE);
			setListMargins(0,0,0,130);

			Toast.makeText(getApplicationContext(), "No apps for update", Toast.LENGTH_SHORT).show();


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
	setContentView(R.layout.fabricantes_update_apps);
	// appContext is set before anything that calls saveBoolPref, saveIntPref or ListPrefStore.
	appContext = getApplicationContext() ;
	listStorage = new ListPrefStore(appContext);

	activity = FiltrarUpdateInstalledApps.this;

	Log.d(FiltrarUpdateInstalledApps.logTag, "ON CREATE FiltrarUpdateInstalledApps");


	this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	this.appPrefs = PreferenceManager.getDefaultSharedPreferences(this);

    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

	this.settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);

	consentPref = new AppPreferences(appContext);

		progressBar = findViewById(R.id.progressbar2);
        circleProgress = findViewById(R.id.progressBar);

		listCard= (CardView) findViewById(R.id.card_view_update_apps2);

		progressText =  (TextView) findViewById(R.id.progress_app_up);
		progressTextMin =  (TextView) findViewById(R.id.progress_app_up_min);
		frameContainer = (FrameLayout) findViewById(R.id.frame_container);

		progressContainer =  findViewById(R.id.ProgressCircle);
		minCard = (CardView) findViewById(R.id.card_view_update_min);


		emptyView = findViewById(R.id.empty_view);

		// Animates the circular indicator from 0 to 500 over 5000 ms; ScanResultRunnable starts it
		// for each update found.
		this.progressAnimator = ObjectAnimator.ofInt(this.circleProgress, "progress",
			0, // Starting Position
			500 // Max Position
	);
		this.progressAnimator.setDuration(5000);
		this.progressAnimator.setInterpolator(new DecelerateInterpolator());

	// A throwaway WebView supplies the device's default user agent string, which the scanner later
	// passes to UserAgentHelper.
	WebView browser = new WebView(this);
	this.userAgent = browser.getSettings().getUserAgentString();
	browser.destroy();
	FiltrarUpdateInstalledApps.this.prefs = PreferenceManager.getDefaultSharedPreferences(FiltrarUpdateInstalledApps.appContext);
	this.toolbar = (Toolbar) findViewById(R.id.tool_bar);
		this.setSupportActionBar(this.toolbar);
		recyclerView = findViewById(R.id.RecyclerViewfabricantes_update_apps);
		recyclerView.setLayoutManager(new LinearLayoutManager(appContext));

		bannerContainer = findViewById(R.id.BannerAdmob);
		consentPrefs = new AppPreferences(appContext);
		consentDialog = new BillingManager(appContext, this);
		consentDialog.initialize();
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adSize = computeAdSize();
		adView.setAdSize(adSize);
		// The banner container's height comes from the saved "iAdSizeHeight" and is 0 when that
		// key is not stored.
		adHeight = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getInt("iAdSizeHeight", adHeight);
		bannerLayoutParams = bannerContainer.getLayoutParams();
		bannerLayoutParams.height = adHeight;
		bannerContainer.setLayoutParams(bannerLayoutParams);

		bannerContainer.addView(adView);

		loadBannerAd();


	Log.d(logTag, "--PUBLICIDAD V3-- prefConsent.getConsent() "+consentPrefs.getConsent());


	// Same consent rule as loadBannerAd, here for the interstitial request kept in the static
	// adRequest.
	if (consentPrefs.getConsent() == 1) {

		adRequest = new AdRequest.Builder().build();
		Log.d(logTag, "--PUBLICIDAD  V3-- prefConsent.getConsent() 1");


	} else {

		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		Log.d(logTag, "--PUBLICIDAD V3 -- prefConsent.getConsent() 0");

	}



			// Loads asynchronously; interstitialAd stays null until onAdLoaded runs and is set
			// back to null on failure.
			InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,  new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd ad) {
					FiltrarUpdateInstalledApps.interstitialAd = ad;
					Log.i(FiltrarUpdateInstalledApps.logTag, "onAdLoaded");

				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					Log.d(FiltrarUpdateInstalledApps.logTag, loadAdError.toString());
					FiltrarUpdateInstalledApps.interstitialAd = null;
				}



			});


		if (this.toolbar != null) {
			setSupportActionBar(this.toolbar);
		}

		final String releaseStr = Build.VERSION.RELEASE;

		deviceManufacturer = Build.MANUFACTURER;
		deviceModel = Build.MODEL;
		androidRelease = releaseStr;

		SimpleDateFormat formatfecha = new SimpleDateFormat("yyyyMMdd");
		this.todayDate = formatfecha.format(new Date(System.currentTimeMillis()));
		this.board =  Build.BOARD;
		this.bootloader = Build.BOOTLOADER;
		this.brand = Build.BRAND;
		this.cpuAbi = Build.CPU_ABI;
		this.cpuAbi2 = Build.CPU_ABI2;
		this.device = Build.DEVICE;
		this.buildDisplay = Build.DISPLAY;
		this.hardware = Build.HARDWARE;
		this.product = Build.PRODUCT;
		this.tags =  Build.TAGS;

		this.buildType = "unknown";



		this.osVersion = System.getProperty( "os.version" );

		final int currentapiVersion = Build.VERSION.SDK_INT;

		// API levels 19 to 31 get a release name; any other level, older or newer, gets "?".
		switch (currentapiVersion) {
			case 19: {
				this.androidVersionName= "Kitkat";
				break;
			}
			case 20: {
				this.androidVersionName= "KitKatWatch";
				break;
			}

			case 21: {
				this.androidVersionName= "Lollipop";
				break;
			}

			case 22: {
				this.androidVersionName= "Lollipop";
				break;
			}
			case 23: {
				this.androidVersionName= "Marshmallow";
				break;
			}
			case 24: {
				this.androidVersionName= "Android Nougat";
				break;
			}
			case 25: {
				this.androidVersionName= "Android Nougat";
				break;
			}
			case 26: {
				this.androidVersionName= "Android Oreo 8.0";
				break;
			}
			case 27: {
				this.androidVersionName= "Android Oreo 8.1";
				break;
			}
			case 28: {
				this.androidVersionName= "Android 9 Pie";
				break;
			}
			case 29: {
				this.androidVersionName= "Android 10";
				break;
			}
			case 30: {
				this.androidVersionName= "Android 11";
				break;
			}
			case 31: {
				this.androidVersionName= "Android 12";
				break;
			}
			default:
				this.androidVersionName= "?";
		}


		Intent intent = getIntent();

		boolean exit = intent.getBooleanExtra("Exit me", false);
		// finish does not end onCreate, so the rest of this method still runs.
		if (exit) {
			finish();

		}

		 progressBundle = new Bundle();
		 controlBundle = new Bundle();

		this.currentApp = new AppInfo();


		intent = getIntent();

			// The launch extras choose the path: "checkbutton" starts a fresh scan, "cardABoolean"
			// restores the saved list and "bControl" seeds controlFlag; if both of the first two
			// are true, both paths run.
			this.checkButtonFlag = intent.getBooleanExtra("checkbutton", this.checkButtonFlag);
			this.cardAFlag = intent.getBooleanExtra("cardABoolean", this.cardAFlag);
         this.controlFlag = intent.getBooleanExtra("bControl", controlFlag);

		this.listsArray = new ArrayList[] { new ArrayList<AppInfo>() };

scheduleUiRefresh();

		if (this.checkButtonFlag) {

			SharedPreferences sharedPref1 = PreferenceManager.getDefaultSharedPreferences(FiltrarUpdateInstalledApps.this);
			SharedPreferences.Editor editor = sharedPref1.edit();
			editor.putBoolean("PrimerCheck", true);
			editor.apply();


				// toAppList builds a new list, so clearing it empties only displayList in memory.
				this.displayList = toAppList(listStorage.loadObjects( "listadoupdateapps", DispositivoUpdateApps.class));
				this.displayList.clear();

				progressVisible=true;


			saveBoolPref("bProgressBar_ToolBarIns", progressVisible);
			invalidateOptionsMenu();
			savedList = listStorage.loadObjects( "listadoupdateapps", DispositivoUpdateApps.class);
			savedList.clear();
			// The saved update count is reset to 0 before the new scan saves its own.
			saveIntPref("iPaquetActualizar", 0);
			minCard.setVisibility(View.INVISIBLE);
			// Starts the scan about 500 ms later on a separate thread; see DelayedAppLoader.
			loadAppsAsync();
		}

		if (this.cardAFlag) {
			restoreSavedApps();

		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	// Keeps the menu in optionsMenu for the runnables that later hide the refresh item; the item
	// starts hidden, and onPrepareOptionsMenu sets its final state.
	super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_toolbar, menu);
		this.optionsMenu = menu;
		MenuItem refreshItem = menu.findItem(R.id.action_refresh);
		refreshItem.setVisible(false);

		return true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (FiltrarUpdateInstalledApps.adView != null) {
			FiltrarUpdateInstalledApps.adView.destroy();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		if (itemId == R.id.button_compartir) {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("text/plain");
			this.currentUrl =  webView.getUrl();
			// Shares the web view's current URL as plain text through a chooser, after the host
			// replacement on that string.
			intent.putExtra("android.intent.extra.TEXT", this.currentUrl .replace("m.catalog.example", "catalog.example"));
			startActivity(Intent.createChooser(intent, "Share via"));
			return true;
		} else if (itemId == R.id.button_refresh) {
			webView.reload();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onPause() {
	super.onPause();
	// Drops every pending 3 s check queued by scheduleUiRefresh, so none of them touches the views
	// while the activity is paused.
	fallbackHandler.removeCallbacksAndMessages(null);
	if (FiltrarUpdateInstalledApps.adView != null) {
		FiltrarUpdateInstalledApps.adView.pause();
	}
	Log.d(logTag, "FILTRARSERVICES onPause");

	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu){

		final MenuItem item = menu.findItem(R.id.action_refresh);

		// Both flags are read again from preferences, so a value the scanner thread saved shows
		// after the next invalidateOptionsMenu. The item is visible when either flag is true and
		// hidden only when both are false.
		progressVisible=settingsPrefs.getBoolean("bProgressBar_ToolBarIns", progressVisible);
		controlFlag=settingsPrefs.getBoolean("bControl", controlFlag);

		if (!progressVisible && controlFlag){
			item.setVisible(true);
		} else if (progressVisible && !controlFlag) {
			item.setVisible(true);
		} else if (progressVisible && controlFlag) {
			item.setVisible(true);
		} else {
			item.setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}


	@Override
	protected void onResume() {
	super.onResume();

	invalidateOptionsMenu();
	scheduleUiRefresh();
	// getRemoveAd value 0 keeps the ads; any other value hides the banner and drops the loaded
	// interstitial.
	if (consentPref.getRemoveAd() == 0) {
		if (FiltrarUpdateInstalledApps.adView != null) {
			FiltrarUpdateInstalledApps.adView.resume();
		}
	} else {

		FiltrarUpdateInstalledApps.adView.setVisibility(View.GONE);
		FiltrarUpdateInstalledApps.interstitialAd = null;
		bannerContainer.setVisibility(View.GONE);
	}



	}

	@Override
	public void onStart() {
		super.onStart();

		// The flags are restored from preferences before the fallback check is queued.
		progressVisible=settingsPrefs.getBoolean("bProgressBar_ToolBarIns", progressVisible);
		controlFlag=settingsPrefs.getBoolean("bControl", controlFlag);

		scheduleUiRefresh();

	}


	@Override
	protected void onStop() {
		super.onStop();

	}

    /**
     * Inner class, so each instance needs an activity, as in owner.new AppInfo() in the scanner;
     * it holds the package data that the scanner compares with the store.
     */
    class AppInfo {

        Drawable icon;
        String label = "";
        String packageName = "";
        String versionName = "";
        long versionCode = 0;
        private int status = 0;
        long lastUpdateTime = 0;
        long firstInstallTime = 0;
        private String note = "";
        long size = 0L;

        /**
         * Empty body, so AppLoadRunnable's reset loop changes no field.
         */
        final void reset() {}
       }


    }
