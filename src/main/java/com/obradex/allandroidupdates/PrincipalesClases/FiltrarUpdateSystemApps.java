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

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.version.AppPreferences;
import app.version.BillingManager;

/**
 * Esta clase gestiona el escaneado de las aplicaciones del sistema instaladas para mostrar el listado de las que tienen alguna actualización en la tienda Play Store de Google.
 */
@SuppressLint("NewApi")
public class FiltrarUpdateSystemApps extends AppCompatActivity {
    /** Contexto global para acceder a preferencias y recursos de aplicación. */
    public static Context appContext;

    /** Request de anuncio que se envía al SDK. */
    static AdRequest adRequest;

    /** Fabricante del teléfono. */
    static String manufacturer = "";

    /** Modelo del teléfono. */
    static String deviceModelName = "";

    /** Versión del SO. */
    static String osVersion = "";

    /** Banner de AdMob. */
    public static AdView adView;

    /** Actividad actual en la que se encuentra. */
    static Activity activity;

    /** Preferencias de la publicidad (consentimiento y eliminación de anuncios). */
    static AppPreferences adFrequencyPrefs;

    /** Etiqueta de registro para este proceso. */
    public static String logTag = "updates";

    /** Suma los intersticiales. */
    static int interstitialCounter = 1;

    /** Preferencias por defecto de la aplicación. */
    static SharedPreferences defaultPrefs;

    /** RecyclerView con el listado de apps a actualizar. */
    public static RecyclerView appList;

    /** Número de apps procesadas en el escaneado. */
    static int appsProcessed;

    /** Texto que indica no hay resultados. */
    public static TextView emptyView;

    /** Objeto intersticial para la publicidad de AdMob. */
    private static InterstitialAd interstitialAd;

    /** Manejador de los mensajes de progreso del escaneado. */
    static Handler progressHandler = new Handler();

    /** Manejador de los mensajes de control del escaneado. */
    static Handler controlHandler = new Handler();

    /** Vista web. */
    private WebView webView;

    /** Barra de menú para acciones como refrescar o compartir. */
    Menu menu;

    /** Placa base del teléfono. */
    String board;

    /** Identificador del cargador de arranque. */
    String bootloader;

    /** Vista de progreso principal. */
    ConstraintLayout progressCircle;

    /** Marca del teléfono (e.g., "samsung"). */
    String brand;

    /** Barra de progreso animada. */
    ProgressBar animatedProgressBar;

    /** ABI principal del dispositivo. */
    String cpuAbi;

    /** Animador para el progreso de escaneado en la barra de progreso. */
    ObjectAnimator progressAnimator;

    /** ABI secundaria. */
    String cpuAbi2;

    /** Tarjeta principal del listado. */
    CardView listCard;

    /** Nombre del dispositivo. */
    String device;

    /** Tarjeta miniatura del progreso. */
    CardView miniCard;

    /** Identificador del firmware. */
    String buildDisplay;

    /** Nombre del hardware. */
    String hardware;

    /** Tarea que se vuelve a programar en el manejador de progreso. */
    private Runnable refreshTask;

    /** Nombre del producto. */
    String product;

    /** Etiquetas de la compilación del sistema. */
    String buildTags;

    /** Número de serie (no disponible). */
    String serialNumber;

    /** Nombre de la versión de Android. */
    String androidVersionName;

    /** Bundle para los mensajes de progreso. */
    Bundle progressBundle;

    /** Bundle para los mensajes de control. */
    Bundle controlBundle;

    /** Almacenamiento en preferencias para guardar la lista de apps. */
    ListPrefStore appStorage;

    /** URL que se comparte. */
    String currentUrl;

    /** URL que se pasa al obtener la versión de la tienda. */
    String pageUrl;

    /** Tamaño del anuncio. */
    AdSize adSize;

    /** La versión más reciente de la aplicación. */
    String latestVersion;

    /** Parámetros de la disposición para ajustar el tamaño del anuncio. */
    ViewGroup.LayoutParams bannerLayoutParams;

    /** Lista de apps con actualización encontradas en el escaneado. */
    ArrayList<DispositivoUpdateApps> appItems;

    /** Preferencias del consentimiento de publicidad. */
    AppPreferences consentPrefs;

    /** Lista de apps guardada. */
    ArrayList<DispositivoUpdateApps> storedItems;

    /** Adaptador para el listado. */
    UpdateAppsAdapter appAdapter;

    /** ProgressBar para mostrar el estado del proceso. */
    ProgressBar scanProgressBar;

    /** Nombre de la aplicación actualmente procesada. */
    TextView appName;

    /** Imagen con el ícono de la aplicación escaneada. */
    ImageView appIcon;

    /** Nombre de la aplicación en la miniatura. */
    TextView appNameMin;

    /** Imagen de la miniatura. */
    ImageView appIconMin;

    /** Texto mostrado junto a la barra de progreso. */
    TextView progressText;

    /** Texto de progreso en la miniatura. */
    TextView progressTextMin;

    /** Icono de la app encontrada con actualización. */
    Drawable iconDrawable;

    /** Contenedor de la vista. */
    FrameLayout frameContainer;

    /** Icono de la app que se está procesando. */
    Drawable appIconDrawable;

    /** Lista que almacena los datos de las apps instaladas para escanearlas. */
    ArrayList<AppInfo>[] appInfoLists;

    /** Barra principal de aplicación. */
    private Toolbar toolbar;

    /** Manejador de preferencias de la aplicación. */
    SharedPreferences mainPrefs;

    /** Preferencias para la publicidad. */
    SharedPreferences adPrefs;

    /** Preferencias para el control de la aplicación. */
    SharedPreferences controlPrefs;

    /** Fecha actual (yyyyMMdd). */
    String today;

    /** Tarea en segundo plano que carga los datos. */
    Thread loadThread;

    /** Tarea en segundo plano que realiza el escaneado. */
    Thread scanThread;

    /** Solicitud de anuncio. */
    AdRequest pendingAdRequest = null;

    /** Modelo de teléfono. */
    public String deviceModel = Build.MODEL;

    /** Preferencias del banner. */
    SharedPreferences bannerPrefs = null;

    String endpage = null;

    /** Versión del kernel Linux. */
    String kernelVersion = null;

    public View splashView = null;

    /** Gestor de compras. */
    BillingManager mHelper = null;

    Button act_btn = null;

    /** Bandera para saber si existe una lista guardada. */
    public Boolean hasSavedList;

    /** Control de ejecución de escaneo. */
    public Boolean isActive;

    /** Bandera para saber si se debe cargar publicidad. */
    Boolean hasBanner;

    /** Nombre de la pantalla. */
    String screenName;

    /** Gestor de paquetes. */
    private PackageManager packageManager;

    /** Progreso recibido en el mensaje. */
    int currentProgress;

    int mProgressStatus;

    /** Progreso actual del escaneado. */
    int processedCount;

    private Handler handler;

    /** Bandera para lanzar el escaneado al iniciar la actividad. */
    Boolean checkButtonSys;

    /** Valor por defecto de checkButtonSys. */
    Boolean checkButtonDefault;

    /** Datos de la app actual. */
    AppInfo currentInfo;

    /** Bandera para mostrar la lista guardada. */
    Boolean cardVisible;

    int pageCount;

    /** Bandera para indicar varias actualizaciones. */
    Boolean multipleUpdates;

    /** Agente de usuario. */
    String userAgent;

    /** Bandera para saber si se han recibido mensajes del escaneado. */
    Boolean dataReady;

    /** Bandera de control del escaneado en curso. */
    Boolean controlEnabled;

    /** Bandera para saber si la barra de progreso está visible. */
    boolean progressVisible;

    /** Lista para almacenar objetos de aplicaciones procesadas. */
    ArrayList<Object> savedList;

    /** Máximo recibido en el mensaje. */
    int maxProgress;

    /** Total de apps a escanear. */
    int totalApps;

    /** Contenedor de publicidad. */
    LinearLayout bannerContainer;

    /** Manejador de las comprobaciones diferidas de refreshControl, que onPause quita. */
    private Handler uiHandler;

    /** Alto del banner. */
    int bannerHeight;

    /**
     * Sets the instance defaults before onCreate runs. The Boolean wrappers start as FALSE so that
     * unboxing them in conditions such as if (checkButtonSys) never meets null.
     */
    public FiltrarUpdateSystemApps() {
        hasSavedList = Boolean.FALSE;
        isActive = Boolean.FALSE;
        hasBanner = Boolean.FALSE;
        screenName = "filtrarupdatesystemapps";
        packageManager = null;
        currentProgress = 0;
        mProgressStatus = 0;
        processedCount = 0;
        handler = new Handler();
        checkButtonSys = Boolean.FALSE;
        checkButtonDefault = Boolean.FALSE;
        currentInfo = new AppInfo();
        cardVisible = Boolean.FALSE;
        pageCount = 1;
        multipleUpdates = Boolean.FALSE;
        // Overwritten in onCreate with the user agent string read from a WebView.
        userAgent = "en_US";
        dataReady = Boolean.FALSE;
        controlEnabled = Boolean.FALSE;
        progressVisible = false;
        savedList = null;
        maxProgress = 0;
        totalApps = 0;
        bannerContainer = null;
        uiHandler = new Handler();
        bannerHeight = 0;
    }

    /**
     * Crea el manejador de los mensajes de control y, si a los 3 segundos no se ha recibido
     * ningún dato del escaneado, muestra la lista guardada.
     */
    final void refreshControl() {
        // Each call builds a new control handler and arms a delayed check. It is called from
        // onStart, onResume, PackageScanHandler and at the end of the scan.
        Log.d(logTag, "MessageControl ");
        // Replaced on every call, so new control messages reach only the handler created last.
        controlHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                // The handler already runs on the main looper, so runOnUiThread executes this body
                // at once instead of queuing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataReady = Boolean.TRUE;
                        controlBundle = msg.getData();
                        // Any value other than 1 counts as disabled. A missing CONTROL key reads
                        // as 0.
                        controlEnabled = controlBundle.getInt("CONTROL") == 1;
                        savePrefBoolean("bControl_Sys", controlEnabled);
                    }
                });
            }
        };
        // Fallback after 3000 ms, on the activity's own handler so that onPause removes every
        // armed check. If no progress or control data has arrived, show the stored list
        // in place of the progress views. In this class dataReady is never set back to FALSE once
        // it becomes TRUE, so after any scan data arrives later checks do nothing.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!dataReady) {
                    invalidateOptionsMenu();
                    appAdapter = new UpdateAppsAdapter(storedItems, appContext, activity);
                    appList.setAdapter(appAdapter);
                    listCard.setVisibility(View.INVISIBLE);
                    miniCard.setVisibility(View.INVISIBLE);
                    // The menu change is posted to the card's queue so it runs after the current
                    // UI work. The refresh item is hidden only above API 23 (M), that is from API
                    // 24.
                    miniCard.post(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                menu.findItem(R.id.action_refresh).setVisible(false);
                            }
                        }
                    });
                    scanProgressBar.setVisibility(View.INVISIBLE);
                    appAdapter.refreshList();
                    // Margins are in pixels: 70 at the bottom and none elsewhere.
                    setListMargins(0, 0, 0, 70);
                    appList.setVisibility(View.VISIBLE);
                }
            }
        }, 3000L);
    }

    /**
     * Crea el manejador de los mensajes de progreso, que muestra el icono, el nombre y el
     * progreso de la app que se está escaneando.
     */
    private void initProgressHandler() {
        // Reads ICON, NAME, PROGRESS and MAX from each message and updates both the large and the
        // mini progress views. Keys absent from a message read as null or 0.
        progressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dataReady = Boolean.TRUE;
                        progressBundle = msg.getData();
                        String iconPackage = progressBundle.getString("ICON");
                        appIcon = (ImageView) findViewById(R.id.icon_app_up);
                        appIconMin = (ImageView) findViewById(R.id.icon_app_up_min);
                        try {
                            // If the package is unknown, appIconDrawable keeps the icon of the
                            // previous app, and that icon is shown again.
                            appIconDrawable = appContext.getPackageManager().getApplicationIcon(iconPackage);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        appIcon.setImageDrawable(appIconDrawable);
                        appIconMin.setImageDrawable(appIconDrawable);
                        String name = progressBundle.getString("NAME");
                        progressBundle = msg.getData();
                        int progress = progressBundle.getInt("PROGRESS");
                        appName = (TextView) findViewById(R.id.nombre_app_up);
                        appNameMin = (TextView) findViewById(R.id.nombre_app_up_min);
                        appName.setText(name);
                        appNameMin.setText(name);
                        progressBundle = msg.getData();
                        totalApps = progressBundle.getInt("MAX");
                        // Shown as progress over total, for example 12/240.
                        progressText.setText(progress + "/" + totalApps);
                        progressTextMin.setText(progress + "/" + totalApps);
                    }
                });
            }
        };
    }

    /**
     * Establecer los márgenes para la lista de elementos que se muestra.
     *
     * @param left El margen izquierdo de la lista.
     * @param top El margen superior de la lista.
     * @param right El margen derecho de la lista.
     * @param bottom El margen inferior de la lista.
     */
    final void setListMargins(int left, int top, int right, int bottom) {
        // Replaces the list's layout params entirely: MATCH_PARENT both ways and anchored above
        // layoutbaixupdater. Any earlier margin or rule on the list is dropped.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(left, top, right, bottom);
        params.addRule(RelativeLayout.ABOVE, R.id.layoutbaixupdater);
        appList.setLayoutParams(params);
    }

    /**
     * Guarda un valor booleano en las preferencias por defecto.
     * @param key: Clave de la preferencia.
     * @param valor: Valor a guardar.
     */
    static void savePrefBoolean(String key, Boolean valor) {
        // Also called from the scan thread, so appContext must already be set by onCreate. apply()
        // writes to disk asynchronously, but reads from the same preferences see the new value at
        // once.
        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs2.edit();
        editor.putBoolean(key, valor);
        editor.apply();
    }

    /**
     * Guarda un valor entero en las preferencias por defecto.
     * @param preferencia: Clave de la preferencia que se va a actualizar.
     * @param valor: Valor a guardar.
     */
    static void savePrefInt(String preferencia, int valor) {
        Log.d(logTag, "-PUBLICIDAD SavePreferencesInt()-");
        // Same rules as savePrefBoolean: needs appContext, and the write is asynchronous while
        // reads see it immediately.
        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs2.edit();
        editor.putInt(preferencia, valor);
        editor.apply();
    }

    /**
     * Precondition: list is non-null and every element is a DispositivoUpdateApps, since the unchecked cast
     * fails only while iterating. Returns a new list, so clearing the result leaves the input list
     * untouched.
     */
    private ArrayList<DispositivoUpdateApps> toAppItems(ArrayList<Object> list) {
        ArrayList<DispositivoUpdateApps> returnList = new ArrayList<>();
        for (DispositivoUpdateApps item : (ArrayList<DispositivoUpdateApps>) (ArrayList) list) {
            returnList.add(item);
        }
        return returnList;
    }

    /**
     * Función para mostrar los anuncios si se cumple ciertas condiciones
     */
    public static void displayInterstitial() {
        Log.d(logTag, "-PUBLICIDAD DISPLAYINTERSTITIAL()- mInterstitialAd<-------------->" + interstitialAd);
        adFrequencyPrefs = new AppPreferences(appContext);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        // The persisted counter wins. The in-memory value is used only as the default when
        // icontadorinter has never been saved.
        interstitialCounter = defaultPrefs.getInt("icontadorinter", interstitialCounter);

        if (adFrequencyPrefs.getRemoveAd() == 0) {
            Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() icontadorinter--------------------------- =" + interstitialCounter);
            // Shows on every fifth call. With the counter starting at 1, the calls that read 5,
            // 10, 15 and so on show the ad. Zero is excluded explicitly because 0 % 5 is also 0.
            if (interstitialCounter % 5 == 0 && interstitialCounter != 0) {
                Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 mInterstitialAd< *********************" + interstitialAd);
                Log.d(logTag, "PUBLICIDAD DISPLAYINTERSTITIAL() DISPLAY INTERSTITIAL DINS IF %6 adRequestinterstitial< *********************" + adRequest);
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                } else {
                    Log.d("TAG", "PUBLICIDAD DISPLAYINTERSTITIAL() The interstitial ad wasn't ready yet.");
                }
            }
        }
        // Incremented and saved even when ads are removed or nothing is shown, so the five-call
        // cycle keeps counting.
        savePrefInt("icontadorinter", ++interstitialCounter);
    }

    /**
     * Width in dp is pixels divided by density, and the cast truncates. For example, 1080 px at
     * density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        Log.d(logTag, "-PUBLICIDAD GETADSIZE()-");
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, adWidth);
    }

    /**
     * Lanza el escaneado de las aplicaciones instaladas en un hilo.
     * @return ArrayList vacío de información de aplicaciones.
     */
    final ArrayList<AppInfo> scanInstalledApps(int version) {
        // Always returns an empty list. Results arrive asynchronously in appItems through
        // PackageScanner. This method touches scanProgressBar, so it must run on the UI thread;
        // ListLoaderTask calls it through runOnUiThread.
        ArrayList<AppInfo> appInfoList = new ArrayList<AppInfo>();

        final PackageManager pm = getPackageManager();

        ListPrefStore preferenceManager = new ListPrefStore(appContext);

        // Each scan gets a new appItems list. The adapter is bound to this list, so items the scan
        // thread adds show up on refreshList.
        appItems = new ArrayList<>();
        appAdapter = new UpdateAppsAdapter(appItems, appContext, this);

        List<PackageInfo> lPackages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);

        appsProcessed = 0;
        // The maximum is the number of every installed package returned, system or not.
        scanProgressBar.setMax(lPackages.size());

        scanThread = new Thread(new PackageScanner(this, lPackages, preferenceManager));
        invalidateOptionsMenu();
        scanThread.start();
        return appInfoList;
    }

    /**
     * A one-element array lets the loader thread replace the list after this method returns. The
     * list returned here is the initial empty one and does not reflect that replacement.
     */
    private ArrayList<AppInfo> loadAppList() {
        ArrayList<AppInfo>[] lists = new ArrayList[]{new ArrayList<AppInfo>()};

        // Lanza el escaneado tras una breve espera en segundo plano.
        loadThread = new Thread(new DelayedListLoader(this, lists));
        setListMargins(0, 0, 0, 70);
        loadThread.start();
        return lists[0];
    }

    /**
     * True for apps in the system image, including system apps the user has since updated, because
     * those keep FLAG_SYSTEM.
     */
    final boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Función para preparar el banner.
     */
    private void loadBanner() {
        // A consent value of 1 gets a personalised request. Any other value, including 0, sends
        // npa=1 for non-personalised ads.
        AdRequest adRequest = null;
        if (consentPrefs.getConsent() == 1) {
            Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() == 1");
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            Log.d(logTag, "--PUBLICIDAD -- loadBannerPUBLICIDAD prefConsent.getConsent() != 1");
            // Anuncios no personalizados.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        adView.loadAd(adRequest);
    }

    /**
     * Muestra el listado guardado según el estado del escaneado.
     */
    public void restoreSavedList() {
        // Chooses the view from three inputs: whether the stored list is empty, the saved progress
        // flag, and controlEnabled. The first and third branches fall through to the shared tail
        // that shows the list; the others return.
        savedList = appStorage.loadObjects("listadoSystemapps", DispositivoUpdateApps.class);
        storedItems = toAppItems(appStorage.loadObjects("listadoSystemapps", DispositivoUpdateApps.class));
        appStorage.loadObjects("listadoSystemapps", DispositivoUpdateApps.class);
        progressVisible = controlPrefs.getBoolean("bProgressBar_ToolBarSys", progressVisible);
        // Stored results exist and no scan is running, so show them.
        if (savedList != null && !savedList.isEmpty() && progressVisible == false && !controlEnabled) {
            invalidateOptionsMenu();
            appAdapter = new UpdateAppsAdapter(storedItems, appContext, this);
            appList.setAdapter(appAdapter);
            listCard.setVisibility(View.INVISIBLE);
            miniCard.setVisibility(View.INVISIBLE);
            miniCard.post(new Runnable() {
                @Override
                public void run() {

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        menu.findItem(R.id.action_refresh).setVisible(false);
                    }
                }
            });
        } else if (savedList != null && !savedList.isEmpty() && progressVisible == true && controlEnabled) {
            initProgressHandler();
            invalidateOptionsMenu();
            appAdapter = new UpdateAppsAdapter(storedItems, appContext, this);
            appList.setAdapter(appAdapter);
            listCard.setVisibility(View.INVISIBLE);
            miniCard.setVisibility(View.VISIBLE);
            scanProgressBar.setVisibility(View.INVISIBLE);
            appAdapter.refreshList();
            setListMargins(0, 200, 0, 70);
            appList.setVisibility(View.VISIBLE);
            return;
        } else if (savedList != null && !savedList.isEmpty() && progressVisible == true && !controlEnabled) {
            progressVisible = true;
            savePrefBoolean("bProgressBar_ToolBarSys", progressVisible);
            invalidateOptionsMenu();
            appAdapter = new UpdateAppsAdapter(storedItems, appContext, this);
            appList.setAdapter(appAdapter);
            listCard.setVisibility(View.INVISIBLE);
            miniCard.setVisibility(View.INVISIBLE);
            miniCard.post(new Runnable() {
                @Override
                public void run() {

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        menu.findItem(R.id.action_refresh).setVisible(false);
                    }
                }
            });
        }
        else if (savedList != null && savedList.isEmpty() && progressVisible == true && controlEnabled) {
            progressVisible = true;
            savePrefBoolean("bProgressBar_ToolBarSys", true);
            initProgressHandler();
            invalidateOptionsMenu();
            miniCard.setVisibility(View.VISIBLE);
            listCard.setVisibility(View.INVISIBLE);
            setListMargins(0, 0, 0, 70);
            return;
        } else if (savedList != null && savedList.isEmpty() && !progressVisible && controlEnabled) {
            progressVisible = true;
            savePrefBoolean("bProgressBar_ToolBarSys", true);
            initProgressHandler();
            invalidateOptionsMenu();
            miniCard.setVisibility(View.VISIBLE);
            listCard.setVisibility(View.INVISIBLE);
            setListMargins(0, 0, 0, 70);
            return;
        } else {
            // The remaining cases show the empty view and a toast, and remove the banner.
            invalidateOptionsMenu();
            appAdapter = new UpdateAppsAdapter(storedItems, appContext, this);
            appAdapter.refreshList();
            appList.setAdapter(appAdapter);
            appList.setVisibility(View.INVISIBLE);
            listCard.setVisibility(View.INVISIBLE);
            miniCard.setVisibility(View.INVISIBLE);
            miniCard.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        menu.findItem(R.id.action_refresh).setVisible(false);
                    }
                }
            });
            // No hay apps para actualizar.
            scanProgressBar.setVisibility(View.INVISIBLE);
            frameContainer.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            if (adView != null) {
                adView.destroy();
            }
            bannerContainer.setVisibility(View.GONE);
            progressCircle.setVisibility(View.INVISIBLE);
            setListMargins(0, 0, 0, 70);

            Toast.makeText(getApplicationContext(), "No apps for update", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shared tail for the branches that do not return.
        scanProgressBar.setVisibility(View.INVISIBLE);
        appAdapter.refreshList();
        setListMargins(0, 0, 0, 70);
        appList.setVisibility(View.VISIBLE);
    }

    /**
     * Comprueba si la URL responde con el código 200.
     * @param sUrl1: La URL de consulta para verificar si existe.
     * @return Boolean: Resultado (true/false).
     * @throws IOException: Excepción por I/O.
     */
    public boolean urlExists(String sUrl1) throws IOException {
        // Blocking network call, so it must run off the main thread; Android throws
        // NetworkOnMainThreadException there. Only an exact 200 counts. HttpURLConnection follows
        // same-protocol redirects by default, so a redirect to a 200 page also counts. Connection
        // failures propagate as IOException.
        Log.d(logTag, "VERSION  existsurl  sUrlpasada " + sUrl1);

        URL url = new URL(sUrl1);
        // Creamos una conexión con la URL indicada.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Establecer método como GET.
        connection.setRequestMethod("GET");
        // Conectar.
        connection.connect();
        // Obtener respuesta del código.
        int code = connection.getResponseCode();
        connection.disconnect();
        System.out.println(code);

        if (code == 200) {
            Log.d(logTag, "VERSION  existsurl  sUrlpasada  true " + 200);
            return true;
        }
        Log.d(logTag, "VERSION  existsurl  sUrlpasada false ");
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Método al ser creada la aplicación.
     * @param savedInstanceState: Instancia de Bundle.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Establecer la interfaz de la vista.
        setContentView(R.layout.fabricantes_update_apps);

        // These static fields point at the latest created instance. The scan classes and the
        // static helpers read them, so they must be set before any scan or preference write.
        appContext = getApplicationContext();
        activity = this;

        // Almacén de la lista de apps en preferencias.
        appStorage = new ListPrefStore(appContext);

        // All four fields hold the default SharedPreferences. Keys written by savePrefBoolean and
        // savePrefInt are visible through any of them.
        mainPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        adPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        controlPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        adFrequencyPrefs = new AppPreferences(appContext);
        // Barra de progreso principal.
        scanProgressBar = (ProgressBar) findViewById(R.id.progressbar2);
        animatedProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Tarjeta del listado de app a actualizar.
        listCard = (CardView) findViewById(R.id.card_view_update_apps2);
        // Textos de progreso.
        progressText = (TextView) findViewById(R.id.progress_app_up);
        progressTextMin = (TextView) findViewById(R.id.progress_app_up_min);
        frameContainer = (FrameLayout) findViewById(R.id.frame_container);
        progressCircle = (ConstraintLayout) findViewById(R.id.ProgressCircle);
        miniCard = (CardView) findViewById(R.id.card_view_update_min);
        appIconMin = (ImageView) findViewById(R.id.icon_app_up_min);
        emptyView = (TextView) findViewById(R.id.empty_view);
        // Animates progress from 0 to 500 over 5000 ms, slowing down toward the end.
        // ScanResultUiTask starts it when a found update is shown.
        progressAnimator = ObjectAnimator.ofInt(animatedProgressBar, "progress", 0, 500);

        // Duración:
        progressAnimator.setDuration(5000);

        progressAnimator.setInterpolator(new DecelerateInterpolator());

        // Get user agent.
        userAgent = new WebView(this).getSettings().getUserAgentString();
        bannerPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        // Apply the toolbar to the activity
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Find the RecyclerView
        appList = (RecyclerView) findViewById(R.id.RecyclerViewfabricantes_update_apps);
        appList.setLayoutManager(new LinearLayoutManager(appContext));
        miniCard.setPadding(0, 0, 0, 0);

        bannerContainer = (LinearLayout) findViewById(R.id.BannerAdmob);

        mHelper = new BillingManager(appContext, FiltrarUpdateSystemApps.this);
        mHelper.initialize();
        // Crear el banner.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adSize = getAdSize();
        adView.setAdSize(adSize);

        // Saved banner height in pixels under iAdSizeHeight. When it was never saved the value is
        // 0, giving the container zero height.
        bannerHeight = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("iAdSizeHeight", bannerHeight);

        // Asignar la altura guardada al contenedor del banner.
        bannerLayoutParams = bannerContainer.getLayoutParams();
        bannerLayoutParams.height = bannerHeight;
        bannerContainer.setLayoutParams(bannerLayoutParams);
        // The height is applied to the container before the banner view is added to it.
        bannerContainer.addView(adView);

        // Carga el anuncio del banner.
        consentPrefs = new AppPreferences(appContext);
        loadBanner();

        // Interstitial
        Log.d(logTag, "--PUBLICIDAD V3-- prefConsent.getConsent() " + consentPrefs.getConsent());
        // Same consent rule as loadBanner. The request is kept in the static adRequest field.
        if (consentPrefs.getConsent() == 1) {
            adRequest = new AdRequest.Builder().build();
            Log.d(logTag, "--PUBLICIDAD  V3-- prefConsent.getConsent() 1");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            Log.d(logTag, "--PUBLICIDAD V3 -- prefConsent.getConsent() 0");
        }

        // Loads asynchronously. interstitialAd stays null until onAdLoaded runs, and
        // displayInterstitial does not show anything while it is null.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        FiltrarUpdateSystemApps.interstitialAd = interstitialAd;
                        Log.i(logTag, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(logTag, loadAdError.toString());
                        interstitialAd = null;
                    }
                });
        // End Interstitial

        String release = Build.VERSION.RELEASE;
        manufacturer = Build.MANUFACTURER;
        deviceModelName = Build.MODEL;
        osVersion = release;
        // Formatted in the device's default time zone.
        today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        board = Build.BOARD;
        bootloader = Build.BOOTLOADER;
        brand = Build.BRAND;
        cpuAbi = Build.CPU_ABI;
        cpuAbi2 = Build.CPU_ABI2;
        device = Build.DEVICE;
        buildDisplay = Build.DISPLAY;
        hardware = Build.HARDWARE;
        product = Build.PRODUCT;
        buildTags = Build.TAGS;
        serialNumber = "unknown";
        kernelVersion = System.getProperty("os.version");
        // Names only API levels 19 to 31. Any other level, older or newer, gets "?".
        switch (android.os.Build.VERSION.SDK_INT) {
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
        }

        // Comprueba si el usuario quiere salir.
        if (getIntent().getBooleanExtra("Exit me", false)) {
            // Fin de la activity si el usuario desea salir.
            finish();
        }

        // finish() above does not return from onCreate, so all the setup below still runs before
        // the activity closes.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                progressHandler.postDelayed(this, 100);
            }
        };

        // Bundles para los mensajes de progreso y de control.
        progressBundle = new Bundle();
        controlBundle = new Bundle();
        currentInfo = new AppInfo();

        Intent det_install;
        det_install = getIntent();
        // Intent extras choose the start mode: checkbuttonSys starts a new scan and
        // cardABooleanSys restores the stored list. When both are set, the scan is launched first.
        checkButtonSys = det_install
                .getBooleanExtra("checkbuttonSys", checkButtonDefault);
        cardVisible = det_install.getBooleanExtra("cardABooleanSys", cardVisible);
        controlEnabled = det_install.getBooleanExtra("bControl_Sys", controlEnabled);

        appInfoLists = new ArrayList[]{new ArrayList<AppInfo>()};

        // Arms the 3 s fallback before any scan starts, so a scan that sends nothing in time still
        // shows the stored list.
        refreshControl();

        if (checkButtonSys) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("PrimerCheckSys", true).apply();
            // Clearing these lists does not call saveObjects. The stored listadoSystemapps entry
            // changes only when the scan saves a match.
            storedItems = toAppItems(appStorage.loadObjects("listadoSystemapps", DispositivoUpdateApps.class));
            storedItems.clear();
            progressVisible = true;
            savePrefBoolean("bProgressBar_ToolBarSys", progressVisible);
            invalidateOptionsMenu();
            savedList = appStorage.loadObjects("listadoSystemapps", DispositivoUpdateApps.class);
            savedList.clear();
            // The count of apps to update restarts at 0 for the new scan.
            savePrefInt("iPaquetActualizarSys", 0);
            miniCard.setVisibility(View.INVISIBLE);

            loadAppList();
        }
        if (cardVisible) {
            restoreSavedList();
        }
    }

    /**
     * Crea el menú de la barra de acción a partir del xml y oculta el botón de refrescar.
     * @param menu El menú de la barra de acción.
     * @return true para mostrar el menú.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        // Kept for the deferred hide tasks. menu stays null until this method has run.
        this.menu = menu;
        menu.findItem(R.id.action_refresh).setVisible(false);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is static, so this destroys the banner held by the shared field.
        if (adView != null) {
            adView.destroy();
        }
        Log.d(logTag, "VERSION CLASS ONDESTROY");
    }

    /**
     * Función creada para manejar los clicks de los elementos en la barra de acción.
     *
     * @param item Selección de las propiedades de los menús en la barra de acción.
     * @return true si se ha manejado la acción.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.button_compartir) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            currentUrl = webView.getUrl();
            currentUrl = currentUrl.replace("m.example-site", "example-site");
            sendIntent.putExtra(Intent.EXTRA_TEXT, currentUrl);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
            return true;
        } else if (itemId == R.id.button_refresh) {
            webView.reload();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHandler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Muestra u oculta el botón de refrescar según el estado del escaneado.
     * @param menu: El menú generado.
     * @return El resultado de la superclase.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        try {
            // Obtener el elemento "action_refresh" del menú
            MenuItem refreshItem = menu.findItem(R.id.action_refresh);

            // Preferences take precedence over the in-memory flags. The scan thread writes them,
            // so reading them here keeps the refresh button in step with the scan.
            progressVisible = controlPrefs.getBoolean("bProgressBar_ToolBarSys", progressVisible);
            controlEnabled = controlPrefs.getBoolean("bControl_Sys", controlEnabled);

            // Mostrar u ocultar el botón de refrescar según las variables "progressBar" y "control"
            if (progressVisible || controlEnabled) {
                refreshItem.setVisible(true); // El botón es visible si alguna de las variables es true
            } else {
                if (!progressVisible && !controlEnabled) {
                    refreshItem.setVisible(false); // El botón es invisible solo si ambas variables son false
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When ads are removed (getRemoveAd not 0), hide the banner and drop the interstitial so
        // displayInterstitial cannot show it.
        if (adFrequencyPrefs.getRemoveAd() == 0) {
            if (adView != null) {
                adView.resume();
            }
        } else {
            adView.setVisibility(View.GONE);
            interstitialAd = null;
            bannerContainer.setVisibility(View.GONE);
        }
        // Re-arms the 3 s fallback on every resume.
        refreshControl();
        invalidateOptionsMenu();
    }

    @Override
    public void onStart() {
        super.onStart();

        progressVisible = controlPrefs.getBoolean("bProgressBar_ToolBarSys", progressVisible);
        controlEnabled = controlPrefs.getBoolean("bControl_Sys", controlEnabled);
        // onStart and onResume both call refreshControl, so a fresh start arms two delayed checks.
        refreshControl();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Datos de una aplicación que se comprobará su actualización.
     * Incluye metadatos como nombre, paquete, tamaño y fechas.
     */
    class AppInfo {
        /**
         * This is an inner, non-static class, so it is created through an instance, as host.new
         * AppInfo().
         */
        Drawable icon;
        String name = "";
        String packageName = "";
        String versionName = "";
        long versionCode = 0L;
        private int flags = 0;
        long lastUpdateTime = 0L;
        long firstInstallTime = 0L;
        private String action = "";
        long apkSize = 0L;

        /**
         * Does nothing. ListLoaderTask calls it on each element.
         */
        final void reset() {
        }
    }
}
