/*
 * Shows one news item whose title, HTML body, date and image URL arrive as extras on the launching
 * intent, and surrounds it with an adaptive banner and an interstitial ad. onCreate works in a
 * fixed order: it reads preferences, builds the banner and the interstitial request, prepares TLS,
 * then fills the views from the extras. The header image goes through loadImage, which checks an
 * in-memory LRU cache and otherwise starts ImageDownloadTask; that task fills the cache and then
 * sets the image. initBitmapCache must run before loadImage, because both the lookup and the
 * background store use bitmapCache. On each resume, a stored ad-removal flag decides whether the
 * ads stay visible.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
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
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.obradex.allandroidupdates.R;

import app.update.HtmlImageGetter;
import app.update.ListTagHandler;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import app.version.BillingManager;
import app.version.AppPreferences;

@SuppressLint("NewApi")
public class FiltrarNewsDetails extends AppCompatActivity {
    /**
     * Read once, when the activity instance is created.
     */
    public String deviceModel = Build.MODEL;
    public Context appContext;
    String title;
    String content;
    String date;
    String image;
    String url;
    /**
     * Static, so it is shared by every instance of this activity; onCreate reassigns it to the
     * default SharedPreferences.
     */
    static SharedPreferences defaultPrefs;
    boolean running = false;
    Process process = null;
    String pendingUrl = null;
    String currentUrl = null;
    BillingManager consentManager = null;
    Button actionButton = null;
    AppPreferences adsConsentPrefs;
    AppPreferences requestConsentPrefs;

    /**
     * Used as the log tag for every Log call in this class.
     */
    public static String category = "updates";

    private WebView webView;
    String shareUrl;
    ProgressDialog progressDialog;
    ImageView deviceImageView;

    /**
     * Static, and rebuilt on every onCreate from the SDK level and the device language.
     */
    private static String apiUrl = "";

    /**
     * Stays null until the load callback delivers an ad; it is set back to null when loading fails
     * or when onResume finds ads removed.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    TextView titleView, contentView, dateView;
    ViewGroup.LayoutParams bannerLayoutParams;

    public Boolean consentGiven = false;
    public Boolean personalizedAds = false;
    Boolean debugMode = false;
    PackageInfo packageInfo = null;
    private Toolbar toolbar;
    AdRequest secondAdRequest;
    AdSize adSize;
    String adAppId = "YOUR_ADMOB_APP_ID";
    int adType = 1;
    private boolean paused = false;

    AdRequest adRequest = null;

    LinearLayout bannerContainer = null;
    /**
     * Starts at 0; onCreate replaces it with the stored "iAdSizeHeight" value, and the 0 is kept
     * when no value is stored.
     */
    int bannerHeight = 0;
    LinearLayout borderLayout = null;

    /**
     * Downloads one bitmap off the main thread, stores it in bitmapCache under the requested URL
     * string, then hands it to the target view on the main thread.
     */
    private class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

        ImageView imageView;

        public ImageDownloadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            // Any failure while opening, decoding or caching is only logged, and the method then
            // returns whatever bitmap it has, possibly null.
            try {
                URL url = new URL(urls[0]);
                InputStream input = url.openStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                cacheBitmap(urls[0], bitmap);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap clears the launcher-icon placeholder that loadImage set.
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Keyed by the exact image URL string; it is null until initBitmapCache runs.
     */
    private LruCache<String, Bitmap> bitmapCache;

    /**
     * Converts the screen width from pixels to dp, which the adaptive banner API expects. For
     * example, 1080 px at density 2.625 gives 411 dp after the int cast truncates.
     */
    private AdSize buildAdSize() {
        Log.d(category, "-PUBLICIDAD GETADSIZE()-");
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive banner AdSize.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, adWidth);
    }

    private void loadBanner() {
        AdRequest adRequest;
        // Any stored consent value other than 1, including 0, marks the request non-personalized
        // with the npa=1 extra.
        if (requestConsentPrefs.getConsent() != 1) {
            Log.d(category, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() != 1");
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            Log.d(category, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() == 1");
            adRequest = new AdRequest.Builder().build();
        }
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Only the first bitmap stored for a URL is kept; later calls with the same key are ignored.
     */
    public void cacheBitmap(String url, Bitmap bitmap) {
        if (getCachedBitmap(url) == null) {
            bitmapCache.put(url, bitmap);
        }
    }

    public Bitmap getCachedBitmap(String url) {
        return bitmapCache.get(url);
    }

    /**
     * For example, with a 256 MB heap, maxMemory is 262144 KB and the cache allows 32768 KB of
     * bitmaps before evicting the least recently used ones.
     */
    public void initBitmapCache() {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * On a cache hit the bitmap is shown at once; on a miss the launcher icon is shown until the
     * download finishes.
     */
    public void loadImage(String imageUrl, ImageView imageView) {
        Bitmap cachedImage = getCachedBitmap(imageUrl);
        if (cachedImage != null) {
            imageView.setImageBitmap(cachedImage);
        } else {
            imageView.setImageResource(R.mipmap.ic_launcher);
            new ImageDownloadTask(imageView).execute(imageUrl);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle sis) {
        super.onCreate(sis);
        setContentView(R.layout.fabricantes_news_details);
        appContext = this;
        // Both calls return the same default preferences, because appContext is this activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);


        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Older releases get the plain-HTTP news feed
        apiUrl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? Locale.getDefault().getLanguage().equals("es")
                ? "https://api.news-service.example/posts?category=updates&language=es-es" :
                Locale.getDefault().getLanguage().equals("pt") ? "https://api.news-service.example/posts?category=updates&language=pt-br" : "https://api.news-service.example/posts?category=updates&language=en-us"
                : Locale.getDefault().getLanguage().equals("es")
                ? "http://api.news-service.example/posts?category=news&language=es-es" :
                Locale.getDefault().getLanguage().equals("pt") ? "http://api.news-service.example/posts?category=news&language=pt-br" : "http://api.news-service.example/posts?category=news&language=en-us";


        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        adsConsentPrefs = new AppPreferences(appContext);
        requestConsentPrefs = new AppPreferences(appContext);

        bannerContainer = findViewById(R.id.BannerAdmob);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        adSize = buildAdSize();
        bannerAdView.setAdSize(adSize);
        // Applied to the container before the ad view is added, so the layout reserves the banner
        // height before any ad arrives.
        bannerHeight = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("iAdSizeHeight", bannerHeight);
        bannerLayoutParams = bannerContainer.getLayoutParams();
        bannerLayoutParams.height = bannerHeight;
        bannerContainer.setLayoutParams(bannerLayoutParams);
        borderLayout = findViewById(R.id.Border);

        bannerContainer.addView(bannerAdView);
        loadBanner();

        Log.d(category, "--PUBLICIDAD V3-- prefConsent.getConsent() " + requestConsentPrefs.getConsent());
        // Full screen ad
        if (requestConsentPrefs.getConsent() != 1) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            secondAdRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            Log.d(category, "--PUBLICIDAD V3 -- prefConsent.getConsent() 0");
        } else {
            secondAdRequest = new AdRequest.Builder()
                    .build();
            Log.d(category, "--PUBLICIDAD  V3-- prefConsent.getConsent() 1");
        }

        // The load is asynchronous, so interstitialAd is still null while the rest of onCreate
        // runs.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", secondAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.

                        interstitialAd = ad;
                        Log.i(category, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(category, loadAdError.toString());
                        interstitialAd = null;
                    }
                });

        consentManager = new BillingManager(appContext, this);
        consentManager.initialize();

        // installIfNeeded asks Google Play services to update the security provider before a
        // TLSv1.2 context is created with the default key and trust managers. Every listed failure
        // is only printed, and onCreate carries on.
        try {
            ProviderInstaller.installIfNeeded(appContext);
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException exception) {
            exception.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException exception) {
            exception.printStackTrace();
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        } catch (KeyManagementException exception) {
            exception.printStackTrace();
        }

        // All five values come from the intent extras under these keys; getExtras() is called once
        // for each key.
        title = getIntent().getExtras().getString("title");
        content = getIntent().getExtras().getString("content");
        date = getIntent().getExtras().getString("date");
        image = getIntent().getExtras().getString("image");
        url = getIntent().getExtras().getString("url");

        titleView = (TextView) findViewById(R.id.rankgea_news_title);
        titleView.setText(title);

        deviceImageView = (ImageView) findViewById(R.id.rankgea_news_deviceimage);

        initBitmapCache();
        // The URL is switched to https before loadImage, so the cache key is also the https form.
        image = image.replace("http://", "https://");
        loadImage(image, deviceImageView);

        contentView = (TextView) findViewById(R.id.rankgea_news_content);


        HtmlImageGetter urlImageGetter = new HtmlImageGetter(contentView, this);
        // Html.fromHtml calls the image getter for img tags and passes tags it cannot handle
        // itself to the tag handler.
        Spanned contentSpanned = Html.fromHtml(content, urlImageGetter, new ListTagHandler());

        contentView.setText(contentSpanned);
        // Without a movement method, links in the Spanned text would render but not respond to
        // taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        dateView = (TextView) findViewById(R.id.rankgea_news_date);
        dateView.setText(date);

        // It is created here but not shown; onDestroy dismisses it.
        progressDialog = new ProgressDialog(this);

        // This repeats the earlier setSupportActionBar call whenever the toolbar was found.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner's resources when the activity is torn down.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        Log.d(category, "VERSION CLASS ONDESTROY");
        progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared text is the current web view URL with "m.examplesite" replaced, so
        // "m.examplesite.com/a" becomes "examplesite.com/a".
        if (item.getItemId() == R.id.button_compartir) {
            Intent Itshare = new Intent(android.content.Intent.ACTION_SEND);
            Itshare.setType("text/plain");
            shareUrl = webView.getUrl();
            Itshare.putExtra(android.content.Intent.EXTRA_TEXT, shareUrl.replace("m.examplesite", "examplesite"));
            startActivity(Intent.createChooser(Itshare, "Share via"));
            return true;
        }
        // Reloads whatever page the web view currently holds.
        if (item.getItemId() == R.id.button_refresh) {
            webView.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the banner while the activity is in the background; onResume resumes it only when
        // ads are not removed.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so a removal flag stored while the activity is paused
        // hides the banner and its container and drops the loaded interstitial the next time the
        // activity resumes.
        if (adsConsentPrefs.getRemoveAd() == 0) {
            if (bannerAdView != null) {
                bannerAdView.resume();
            }
        } else {
            bannerAdView.setVisibility(View.GONE);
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

    /**
     * Assigned in onCreate to the default SharedPreferences.
     */
    SharedPreferences preferences = null;
    boolean enabled = false;

}
