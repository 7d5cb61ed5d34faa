/*
 * Shows a screen of five image cards. Tapping a card zooms a larger copy of its image over the
 * whole layout, and tapping that copy shrinks it back. The screen also hosts an AdMob banner and
 * preloads an interstitial. onCreate wires everything in order: preferences and toolbar, a
 * language-dependent feed URL, billing setup, the banner sized to the screen width and loaded with
 * a consent-dependent request, the interstitial load, a snapshot of device Build fields, and the
 * five card click listeners. zoomIntoCard and its close listener share runningAnimator, so each
 * new zoom cancels the one before. The lifecycle methods pause, resume, hide or destroy the
 * banner, and the options menu reloads or shares the page of a WebView field.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obradex.allandroidupdates.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.version.AdsManager;
import app.version.AppPreferences;
import app.version.BillingManager;

/**
 * Activity whose ad, animation and device values live in the per-instance fields below, except the
 * static ones, which all instances share.
 */
@SuppressLint("NewApi")
 public class FiltrarServices extends AppCompatActivity  {

	/*Los interstitials */
	private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

	/**
	 * Set to the activity itself in onCreate and used as the context for ad sizing, preferences
	 * and billing.
	 */
	public Context appContext;
	static String deviceManufacturer = "";
	static String deviceModelName = "";
	static String androidRelease = "";
    public AdView bannerAdView;
    /**
     * Tag used by every Log call in this class.
     */
    public static String logTag = "updates";
    static SharedPreferences defaultPreferences;
	/**
	 * Static, so the URL chosen by the latest onCreate is shared by all instances of this
	 * activity.
	 */
	private static String apiUrl = "";
	String dateStamp;
	private WebView webView;
	String boardName;
	String bootloaderVersion;
	String brandName;
	String cpuAbi;
	String cpuAbi2;
	String deviceName;
	String displayBuild;
	String hardwareName;
	String productName;
	String buildTags;
	String unknownPlaceholder;
	ProgressDialog progressDialog;
	String androidVersionName;
	AppPreferences inappPrefs;
	String currentUrl;
	ArrayList<String> primaryList;
	ArrayList<String> secondaryList;
	boolean enabled = false;
	Process process = null;
	public String deviceModel = Build.MODEL;
	SharedPreferences prefs = null;
	boolean active = false;
	String title = null;
	String osVersion = null;
    AppPreferences consentPrefs;
    AdSize adSize;
    ViewGroup.LayoutParams bannerLayoutParams;
    AdRequest adRequest;
	AdsManager adsManager = null;
	BillingManager billingManager = null;
	Button actionButton = null;
    private Toolbar toolbar;
    public Boolean enabledFlag = false;
	public Boolean visibleFlag = false;
	Boolean pendingFlag = false;
	PackageInfo packageInfo = null;
	LinearLayout bannerContainer = null;
	/**
	 * Banner container height in pixels; it starts at 0, which is also the fallback when the
	 * stored preference is absent.
	 */
	int bannerHeight = 0;
	LinearLayout borderLayout = null;
	AdRequest bannerRequest = null;
	String admobAppId = "ca-app-pub-0000000000000000~0000000000";
    /**
     * Read from the system short animation time at the end of onCreate, before any card click can
     * fire, and used by both the zoom-in and zoom-out sets.
     */
    private int animationDuration;
    /**
     * The zoom AnimatorSet running now, or null; each new animation cancels it first, so two sets
     * never drive the same view properties at once.
     */
    private Animator runningAnimator;

	/**
	 * Converts the screen width from pixels to dp because the adaptive banner API takes a dp
	 * width; for example 1080 px at density 2.75 gives 392.7, which the cast truncates to 392 dp.
	 */
	private AdSize computeAdSize() {
        Log.d(logTag,"-PUBLICIDAD GETADSIZE()-");
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, adWidth);
	}
	
	/**
	 * Loads the banner with a fresh request: a plain one when the stored consent is 1, otherwise
	 * one carrying the npa=1 network extra, which asks AdMob for non-personalized ads. Any consent
	 * value other than 1, including 0, takes the non-personalized path.
	 */
	private void loadBannerAd() {
		if (consentPrefs.getConsent() == 1) {
            Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() == 1");
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } else {
            Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() != 1");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            bannerAdView.loadAd(adRequest);
        }
	}

    /**
     * Animates the expanded copy of a card image from the card's on-screen bounds to the bounds of
     * the parent layout, greys the card, and installs a tap listener on the expanded image that
     * animates it back. imageviewCard must be one of the five card image ids; any other id leaves
     * expandedImageView null, and setImageResource then throws. expImageId is the drawable shown
     * enlarged.
     */
    private void zoomIntoCard(final View appCardImageView, int expImageId, int imageviewCard) {
        Log.d(logTag,"ENTRO EN ZOOM ");
        // Stops a zoom still in progress so its end state does not overwrite the new start values.
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        //Rectangle del ImageView principal
        final Rect startRect = new Rect();

        //Rectangle del ImageView ampliado
        final Rect endRect = new Rect();

        //Guardará las globalcoordinates del ImageView padre
        final Point globalOffset = new Point();
        ImageView expandedImageView = null;
        CardView appCard = null;
        // Each branch pairs a small card image id with its expanded image view and its CardView,
        // then tints that card with a translucent grey it keeps until the expanded image is
        // tapped.
        if (imageviewCard == R.id.imageview_tab1cardview1 ) {
            expandedImageView = (ImageView)
                    findViewById(R.id.exp_imageview_tab1cardview1);
            appCard = (CardView)
                    findViewById(R.id.card_view1);
            appCard.setCardBackgroundColor(
                    getResources().getColor(R.color.material_grey_400_trans));

        } else if (imageviewCard == R.id.imageview_tab1cardview2 ) {
            expandedImageView = (ImageView)
                    findViewById(R.id.exp_imageview_tab1cardview2);
            appCard = (CardView)
                    findViewById(R.id.card_view2);
            appCard.setCardBackgroundColor(
                    getResources().getColor(R.color.material_grey_400_trans));

        } else if (imageviewCard == R.id.imageview_tab1cardview3) {
            expandedImageView = (ImageView)
                    findViewById(R.id.exp_imageview_tab1cardview3);
            appCard = (CardView)
                    findViewById(R.id.card_view3);
            appCard.setCardBackgroundColor(
                    getResources().getColor(R.color.material_grey_400_trans));

        } else if (imageviewCard == R.id.imageview_tab1cardview4) {
            expandedImageView = (ImageView)
                    findViewById(R.id.exp_imageview_tab1cardview4);
            appCard = (CardView)
                    findViewById(R.id.card_view4);
            appCard.setCardBackgroundColor(
                    getResources().getColor(R.color.material_grey_400_trans));

        } else if (imageviewCard == R.id.imageview_tab1cardview5) {
            expandedImageView = (ImageView)
                    findViewById(R.id.exp_imageview_tab1cardview5);
            appCard = (CardView)
                    findViewById(R.id.card_view5);
            appCard.setCardBackgroundColor(
                    getResources().getColor(R.color.material_grey_400_trans));
        }


        //Establecer la imagen en la vista de imagen ampliada
        expandedImageView.setImageResource(expImageId);

        // Final copies so the anonymous close listener below can capture them.
        final ImageView finalExpandedImageView = expandedImageView;
        final CardView finalAppCard = appCard;

        //Acceder a los límites de la vista principal y ampliada
        appCardImageView.getGlobalVisibleRect(startRect);
        // The parent layout's visible rect is the zoom target; globalOffset receives that layout's
        // position on screen.
        findViewById(R.id.security_parent_layout)
                .getGlobalVisibleRect(endRect, globalOffset);
        // Shifting both rects by the parent's screen offset turns them into coordinates relative
        // to that parent, which is the frame View.X and View.Y use.
        startRect.offset(-globalOffset.x, -globalOffset.y);
        endRect.offset(-globalOffset.x, -globalOffset.y);

        //Ajuste en las distintas aspect radio de ambas imágenes
        final float startScale;
        // Widens or heightens the start rect so it has the same aspect ratio as the end rect,
        // letting one uniform scale map one onto the other. Example: with start 100x100 and end
        // 1000x2000, the end ratio 0.5 is not above 1. So startScale is 100/1000 = 0.1,
        // startHeight is 0.1*2000 = 200, and top and bottom each move out by 50, giving a 100x200
        // start rect.
        if ((float) endRect.width() / endRect.height()
                > (float) startRect.width() / startRect.height()) {
            startScale = (float) startRect.height() / endRect.height();
            float startWidth = startScale * endRect.width();
            float deltaWidth = (startWidth - startRect.width()) / 2;
            startRect.left -= deltaWidth;
            startRect.right += deltaWidth;
        } else {
            startScale = (float) startRect.width() / endRect.width();
            float startHeight = startScale * endRect.height();
            float deltaHeight = (startHeight - startRect.height()) / 2;
            startRect.top -= deltaHeight;
            startRect.bottom += deltaHeight;
        }

        //Ocultar imagen principal y mostrar la ampliada haciendo la animación a partir de aquí
        appCardImageView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);

        //Veneficio: Pivotes en esquina superior izquierda en vez del centro
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);

        //animar las posiciones de las imágenes
        AnimatorSet set = new AnimatorSet();
        // X, Y and both scales run together, from the start rect and startScale to the end rect at
        // full size.
        set
                .play(ObjectAnimator.ofFloat(expandedImageView, View.X,
                        startRect.left, endRect.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                        startRect.top, endRect.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_Y, startScale, 1f));
        set.setDuration(animationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        // Both end and cancel clear runningAnimator, so the next tap does not cancel a set that is
        // already over.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                runningAnimator = null;
            }
        });
        set.start();
        // Stored after start so the close listener or a new zoom can cancel it.
        runningAnimator = set;

        //Ocultar la vista ampliada cuando se pulsa cualquier parte de la misma.
        final float startScaleFinal = startScale;
        // Tapping the large image reverses the zoom; each tap builds a new set, and the listener
        // stays installed until a later zoom replaces it.
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (runningAnimator != null) {
                    runningAnimator.cancel();
                }

                //Animar las posiciones de las imágenes en paralelo a la salida
                AnimatorSet set = new AnimatorSet();
                // Only end values are given, so each animator starts from the view's current X, Y
                // and scale; a close that interrupts a half-finished zoom-in therefore continues
                // from where the image is.
                set
                        .play(ObjectAnimator
                                .ofFloat(finalExpandedImageView, View.X, startRect.left))
                        .with(ObjectAnimator
                                .ofFloat(finalExpandedImageView,
                                        View.Y,startRect.top))
                        .with(ObjectAnimator
                                .ofFloat(finalExpandedImageView,
                                        View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator
                                .ofFloat(finalExpandedImageView,
                                        View.SCALE_Y, startScaleFinal));
                set.setDuration(animationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                // Whether the close finishes or is cancelled, the small image is shown again and
                // the large one is removed from layout, so a cancel never leaves the card blank.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        appCardImageView.setAlpha(1f);
                        finalExpandedImageView.setVisibility(View.GONE);
                        runningAnimator = null;
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        appCardImageView.setAlpha(1f);
                        finalExpandedImageView.setVisibility(View.GONE);
                        runningAnimator = null;
                    }
                });
                set.start();
                runningAnimator = set;

                // Restores the card colour at the moment of the tap, not at the end of the
                // animation.
                finalAppCard.setCardBackgroundColor(
                        getResources().getColor(R.color.blanc));
            }
        });

    }

	/**
	 * Builds the screen in a set order: the banner gets its size before it is added and loaded,
	 * and the interstitial request is built after the banner load.
	 */
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		// layoutId() can be overridden, so every view lookup below works only if the chosen layout
		// has the same ids.
		setContentView(layoutId());
		// Also used for the ad size and preferences.
		appContext = this;
		//Preferencia del programa.
		defaultPreferences = PreferenceManager.getDefaultSharedPreferences( this );
		//Preferencia del programa.
		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

	    Toolbar toolbar = findViewById(R.id.tool_bar);
	    this.toolbar = toolbar;
	    setSupportActionBar(toolbar);


	    // The SDK level picks the URL scheme here and the Android name further down.
	    int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			// The language of the default locale chooses the feed language: es gives es-es, pt
			// gives pt-br, and any other language gives en-us. Devices at Lollipop or newer get
			// the https form, older ones the http form.
			apiUrl = (Locale.getDefault().getLanguage().equals("es"))?"https://api.newsfeed.example/posts?category=news&language=es-es":(Locale.getDefault().getLanguage().equals("pt"))?"https://api.newsfeed.example/posts?category=news&language=pt-br":"https://api.newsfeed.example/posts?category=news&language=en-us";
	    } else {
			apiUrl = (Locale.getDefault().getLanguage().equals("es"))?"http://api.newsfeed.example/posts?category=news&language=es-es":(Locale.getDefault().getLanguage().equals("pt"))?"http://api.newsfeed.example/posts?category=news&language=pt-br" :"http://api.newsfeed.example/posts?category=news&language=en-us";
	    }

        // inappPrefs and consentPrefs are two AppPreferences objects on the same context; this one
        // supplies the ad-removal flag read in onResume.
        inappPrefs = new AppPreferences(appContext);
		Log.d(logTag, "FILTRAR SERVICES prefsInapp.setRemoveAd " + inappPrefs.getRemoveAd());

		bannerContainer = (LinearLayout)findViewById(R.id.BannerAdmob);
        billingManager = new BillingManager(appContext,this);


		// billingManager receives both the context and this activity before initialize is called.
		billingManager.initialize();

        consentPrefs = new AppPreferences(appContext);
		progressDialog = new ProgressDialog(this);
		
		//Banner AdMob
        bannerAdView = new AdView( FiltrarServices.this );

        bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        // Computed from the current display width, so the banner matches the orientation the
        // activity was created in.
        adSize = computeAdSize();

        bannerAdView.setAdSize(adSize);

        // The container height comes from the stored iAdSizeHeight preference, falling back to
        // bannerHeight, which is still 0 here.
        bannerHeight = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("iAdSizeHeight", bannerHeight);
        bannerLayoutParams = bannerContainer.getLayoutParams();
        bannerLayoutParams.height = bannerHeight;
        bannerContainer.setLayoutParams(bannerLayoutParams);
        borderLayout = (LinearLayout) findViewById(R.id.Border);

        bannerContainer.addView(bannerAdView);
        // The banner gets its own request from loadBannerAd; the adRequest built next is used only
        // for the interstitial.
        loadBannerAd();
        Log.d(logTag, "--PUBLICIDAD V3-- prefConsent.getConsent() " + consentPrefs.getConsent());
        // Same consent rule as loadBannerAd, with the result kept in the adRequest field for the
        // interstitial load below.
        if (consentPrefs.getConsent() == 1){
            adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            Log.d(logTag,"--PUBLICIDAD  V3-- prefConsent.getConsent() 1");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

           adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            Log.d(logTag,"--PUBLICIDAD V3 -- prefConsent.getConsent() 0");
        }

        //Interstitial AdMob

        InterstitialAd.load(this, "ca-app-pub-0000000000000000/2222222222", adRequest, new InterstitialAdLoadCallback() {

			// The parameter shadows the field, so the field is reached through
			// FiltrarServices.this.
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// The interstitialAd reference will be null until
				// an ad is loaded.
				FiltrarServices.this.interstitialAd = interstitialAd;
				Log.i(logTag, "onAdLoaded");
			}

			@Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                Log.d(logTag, loadAdError.toString());

                // Inside the callback this name resolves to the activity's field, so a failed load
                // leaves it null.
                interstitialAd = null;

            }

        });

	   if (toolbar != null) {
	        setSupportActionBar(toolbar);
	    }
		// Copies device Build values into fields; the three static ones are shared with other
		// instances.
		String release = Build.VERSION.RELEASE;
		deviceModelName = Build.MODEL;
		deviceManufacturer = Build.MANUFACTURER;
		androidRelease = release;
		// dateStamp is today's date as eight digits, year then month then day, in the default time
		// zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date today = new Date(System.currentTimeMillis());
		dateStamp = df.format(today);
		boardName = Build.BOARD;
		bootloaderVersion = Build.BOOTLOADER;
		brandName = Build.BRAND;
		cpuAbi = Build.CPU_ABI;
		cpuAbi2 = Build.CPU_ABI2;
		deviceName = Build.DEVICE;
		displayBuild = Build.DISPLAY;
		hardwareName = Build.HARDWARE;
		productName = Build.PRODUCT;
		buildTags = Build.TAGS;
		unknownPlaceholder = "unknown";
		osVersion = System.getProperty("os.version");
		String androidOS = null;
		// Maps the SDK level to a display name; 21 and 22 both give Lollipop, 24 and 25 give
		// Nougat, and any level not listed, older or newer, gives "?".
		switch (sdkVersion) {
		case Build.VERSION_CODES.KITKAT: androidOS = "Kitkat"; break;
		case Build.VERSION_CODES.KITKAT_WATCH: androidOS = "KitKatWatch"; break;
		case Build.VERSION_CODES.LOLLIPOP: androidOS = "Lollipop";break;
	    case Build.VERSION_CODES.LOLLIPOP_MR1: androidOS = "Lollipop";break;
		case Build.VERSION_CODES.M: androidOS = "Marshmallow";break;
		case Build.VERSION_CODES.N: androidOS = "Android Nougat"; break;
		case Build.VERSION_CODES.N_MR1: androidOS = "Android Nougat"; break;
		case Build.VERSION_CODES.O: androidOS = "Android Oreo 8.0"; break;
		case Build.VERSION_CODES.O_MR1: androidOS = "Android Oreo 8.1"; break;
		case Build.VERSION_CODES.P: androidOS = "Android 9 Pie"; break;
		case Build.VERSION_CODES.Q: androidOS = "Android 10"; break;
		case Build.VERSION_CODES.R: androidOS = "Android 11"; break;
		case Build.VERSION_CODES.S: androidOS = "Android 12"; break;
		//version_code, where android 11 is 30, android 12 is 31, so on..
        default: androidOS = "?";
		}
		androidVersionName = androidOS;
		primaryList = new ArrayList<String>();
		secondaryList = new ArrayList<String>();
	    // finish() only schedules the close; the rest of onCreate still runs, so the card
	    // listeners are set even in that case.
	    if (getIntent().getBooleanExtra("Exit me", false)) {
	        finish();
	    }

        // Each card image passes itself, its enlarged drawable and its own id, which zoomIntoCard
        // uses to find the matching expanded view and card.
        final ImageView appCardImageView1 = (ImageView) findViewById(R.id.imageview_tab1cardview1);
        appCardImageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {
                zoomIntoCard(appCardImageView1,
                        R.mipmap.settings,R.id.imageview_tab1cardview1);
            }
        });

        final ImageView appCardImageView2 = (ImageView) findViewById(R.id.imageview_tab1cardview2);
        appCardImageView2.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {
                zoomIntoCard(appCardImageView2,
                        R.mipmap.service1,R.id.imageview_tab1cardview2);
            }
        });

        final ImageView appCardImageView3 = (ImageView) findViewById(R.id.imageview_tab1cardview3);
        appCardImageView3.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {
                zoomIntoCard(appCardImageView3,
                        R.mipmap.service2,R.id.imageview_tab1cardview3);
            }
        });

        final ImageView appCardImageView4 = (ImageView) findViewById(R.id.imageview_tab1cardview4);
        appCardImageView4.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {
                zoomIntoCard(appCardImageView4,
                        R.mipmap.service3,R.id.imageview_tab1cardview4);
            }
        });

        final ImageView appCardImageView5 = (ImageView) findViewById(R.id.imageview_tab1cardview5);
        appCardImageView5.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {
                zoomIntoCard(appCardImageView5,
                        R.mipmap.service5,R.id.imageview_tab1cardview5);
            }
        });

        //Tiempo de animación desde la config del sistema
        animationDuration = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

	}

	/**
	 * The layout with the five zooming cards; a screen built on this one gives its own.
	 */
	protected int layoutId() {
		return R.layout.services;
	}

	/**
	 * Frees the banner's resources and dismisses the progress dialog when the activity goes away.
	 */
	@Override
	protected void onDestroy() {
                super.onDestroy();

		if (bannerAdView != null) bannerAdView.destroy();
		progressDialog.dismiss();

		Log.d(logTag, "FILTRARSERVICES ONDESTROY");

    }
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Refresh reloads the WebView in place. Share sends its current URL as plain text through
		// a chooser, with each m.samplesite in it rewritten as samplesite.
		int itemId = item.getItemId();
		if (itemId == R.id.button_refresh) {
			webView.reload();
			return true;
		} else if (itemId == R.id.button_compartir) {
			Intent shareIntent = new Intent();

			shareIntent.setAction(Intent.ACTION_SEND);
			
			currentUrl = webView.getUrl();
			shareIntent.putExtra(Intent.EXTRA_TEXT,  currentUrl.replace("m.samplesite", "samplesite"));
			shareIntent.setType("text/plain");
			this.startActivity(Intent.createChooser(shareIntent, "Share via"));
			return true;
		}
		// Any other item falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the banner while the activity is out of the foreground; onResume resumes it.
		if (bannerAdView != null) bannerAdView.pause();

		Log.d(logTag,"FILTRARSERVICES onPause");
	}
	@Override
	protected void onResume() {
        super.onResume();

		// A removeAd value of 0 keeps ads and resumes the banner. Any other value hides the banner
		// and its container and drops the loaded interstitial. The flag is checked on every
		// resume, so a change to it takes effect the next time the screen returns.
		if (inappPrefs.getRemoveAd() == 0) {
			if (bannerAdView != null) bannerAdView.resume();

		} else {
			bannerAdView.setVisibility(View.GONE);
			interstitialAd = null;
			bannerContainer.setVisibility(View.GONE);
		}

	}
	/**
	 * onStart and onStop only call through to the superclass.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

}
