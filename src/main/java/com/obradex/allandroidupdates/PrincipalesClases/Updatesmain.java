/*
 * Shows a web site inside a WebView and picks the start URL from the device language. An optional
 * "fabricante" extra switches the start URLs to per-manufacturer paths, and a matching site link
 * in a VIEW intent is loaded afterwards with an "m." host. Links whose host ends with the site's
 * "m." host stay in the WebView, and any other link goes to an external app. A download listener
 * asks the user first, then an AsyncTask copies the file to an "Updates" folder on external
 * storage and shows the outcome in a dialog. Menu and button actions share, show or reload the
 * current URL with "m.devicesite" rewritten to "devicesite", and an info button opens a dialog of
 * Build fields. Ad and billing helpers are set up in onCreate, and the lifecycle methods pause or
 * destroy the shared banner view and hide the remove-ads button once the stored flag is set.
 */
package com.obradex.allandroidupdates.PrincipalesClases;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.obradex.allandroidupdates.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.version.AdsManager;
import app.version.AppPreferences;
import app.version.BillingManager;

@SuppressLint("NewApi")
@TargetApi(14)
public class Updatesmain extends AppCompatActivity {
    /**
     * Text shown by toastHandler; it must be set before a message is sent to that handler.
     */
    public static String toastMessage;
    /**
     * Start URLs for the three language cases: urlString for the default, urlString2 for "es" and
     * urlString3 for "pt". These are static, so when onCreate rewrites them from the "fabricante"
     * extra, the new values stay for any later instance in the same process.
     */
    static String urlString = "https://m.devicesite.example/android-updates/?code=updates";
    static String urlString2 = "https://m.devicesite.example/actualizaciones-android/?code=updates";
    static String urlString3 = "https://m.devicesite.example/atualizacoes-android/?code=updates";
    /**
     * Set to the activity in onCreate; toastHandler and the helpers built in onCreate use it as
     * their Context.
     */
    public static Context appContext;


    /**
     * Static copies of Build values, filled in onCreate.
     */
    static String manufacturer = "";
    static String modelo = "";
    static String androidrelease = "";
    public static String logTag = "updates";
    /**
     * Shows toastMessage as a long toast each time a message arrives; it reads the static
     * appContext, so it works only after onCreate has run.
     */
    static Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(appContext, toastMessage, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Stores the remove-ads state; onResume reads getRemoveAd() from it.
     */
    AppPreferences prefsInapp;
    private CharSequence mTitle;
    private ProgressBar progressBar;
    /**
     * Set true just after the first page load starts; the first progress callback on an update URL
     * clears it again.
     */
    boolean updates = false;
    int estado = 1;
    Context context;
    private Toolbar toolbar;
    /**
     * Remove-ads button, passed to BillingManager and hidden in onResume when the stored flag is
     * non-zero.
     */
    public Button botonnoads;


    AdRequest adb_request = null;
    SharedPreferences preferences;

    String currentUrl;

    private WebView webView;
    RelativeLayout progresscicleLayout = null;


    /**
     * Build values copied in onCreate; DevBrand is read by getDeviceName and showDeviceInfo, so
     * those need onCreate to have run first.
     */
    String Devbuilddate;
    String DevBoard;
    String DevBootloader;
    String DevBrand;
    String DevCpuAbi;
    String DevCpuAbi2;
    String DevDevice;
    String DevDisplay;
    String DevHardware;
    String DevProduct;
    String DevTags;
    String DevUnknown;
    /**
     * Starts as Build.MODEL and is used as the model in getDeviceName and in the info dialog.
     */
    public String deviceprocessedModel= Build.MODEL;
    String androidosstring;


    String fabricante;
    SharedPreferences defaultpreferences = null;
    Boolean flag = false;

    String linkurl=null;
    public boolean clickurl = false;
    String currentVersion = null;
    Button botonurl=null;
    /**
     * True during the 2000 ms after a first back press; see onBackPressed.
     */
    boolean doubleBackToExitPressedOnce;
    /**
     * Cleared in onDestroy; the banner view itself is reached through the static
     * AdsManager.bannerAdView.
     */
    AdsManager nmanageradmob=null;
    BillingManager adsbuttonmanager=null;
    LinearLayout bannerAdmob=null;



    private static boolean isSiteUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        // Locale.US keeps the lowercasing free of locale-specific case rules, such as the Turkish
        // dotless i.
        scheme = scheme.toLowerCase(Locale.US);
        host = host.toLowerCase(Locale.US);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        return host.equals("devicesite.example") || host.endsWith(".devicesite.example");
    }

    /**
     * Uppercases only the first character and leaves the rest as it is. For example "samsung"
     * becomes "Samsung", "Google" is returned unchanged, and null or "" gives "".
     */
    private String toTitleCase(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Starts loading the URL, then replaces the WebView's chrome client with one that drives the
     * progress bar. Each callback resets the bar to 0 and increments it by the reported progress,
     * so the bar shows that value, and hides it when progress reaches 100.
     */
    public void loadPage(String url) {
        webView.loadUrl(url);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                setProgress(progress * 1000);
                progressBar.incrementProgressBy(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a display name from the model and brand. The prefix test is case-sensitive: with
     * brand "google" and model "Pixel 5" the result is "Google Pixel 5", while model "google
     * Pixel" gives "Google Pixel".
     */
    public String getDeviceName() {
        String model = deviceprocessedModel;
        String brand = DevBrand;
        if (model.startsWith(brand)) {
            return toTitleCase(model);
        } else {
            return toTitleCase(brand) + " " + model;
        }
    }

    /**
     * Fills and shows a modal dialog of Build fields plus the app's version name; its OK button
     * closes it. The SDK line is built by scanning every public constant of Build.VERSION_CODES
     * and appending the name and number of each one equal to SDK_INT, so more than one name can
     * appear.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void showDeviceInfo()
    {

        String bname = null;
        StringBuilder builder = new StringBuilder();



        builder.append("android : ").append(Build.VERSION.RELEASE);
        String board = android.os.Build.BOARD;
        String bootloader = android.os.Build.BOOTLOADER;
        String cpu_abi = android.os.Build.CPU_ABI;
        String cpu_abi2 = android.os.Build.CPU_ABI2;
        String display= android.os.Build.DISPLAY;
        String hardware= android.os.Build.HARDWARE;
        String buildid= android.os.Build.ID;
        String serial= android.os.Build.SERIAL;
        String user= android.os.Build.USER;

        for (Field fld : Build.VERSION_CODES.class.getFields()) {
            String codeNm = fld.getName();
            int code = -1;
            try {
                // The fields are static, so the object argument is ignored. If the read fails,
                // code stays -1 and never matches SDK_INT.
                code = fld.getInt(new Object());
            } catch (IllegalArgumentException e ) {
                e.printStackTrace();
            } catch (IllegalAccessException e ) {
                e.printStackTrace();
            } catch (NullPointerException e ){
                e.printStackTrace();
            }
            if (code == Build.VERSION.SDK_INT) {
                bname = codeNm;
                builder.append(" : ").append(bname).append(" : ").append("sdk=").append(code);
            }
        }

        LayoutInflater layoutInflater= getLayoutInflater();
        // Inflates dialoginfo with layoutparent as root; the returned view is the one whose
        // TextViews are filled below.
        View view= layoutInflater.inflate(R.layout.dialoginfo,(ViewGroup)findViewById(R.id.layoutparent));
        AlertDialog.Builder alertadb= new AlertDialog.Builder(this).setView(view);

        alertadb.setView(view);
        final TextView brand=(TextView)view.findViewById(R.id.Text01);
        final TextView model=(TextView)view.findViewById(R.id.Text02);
        final TextView SDKRelease=(TextView)view.findViewById(R.id.Text03);
        final TextView textboard=(TextView)view.findViewById(R.id.Text04);
        final TextView textbootloader=(TextView)view.findViewById(R.id.Text05);
        final TextView cpu_abi_text=(TextView)view.findViewById(R.id.Text06);
        final TextView cpu_abi2_text=(TextView)view.findViewById(R.id.Text07);
        final TextView textdisplay=(TextView)view.findViewById(R.id.Text08);
        final TextView texthardware=(TextView)view.findViewById(R.id.Text09);
        final TextView textserial=(TextView)view.findViewById(R.id.Text11);

        final TextView textuser=(TextView)view.findViewById(R.id.Text12);

        brand.setText(DevBrand);
        model.setText(deviceprocessedModel);
        SDKRelease.setText(builder.toString());
        textboard.setText(board);
        textbootloader.setText(bootloader);
        cpu_abi_text.setText(cpu_abi);
        cpu_abi2_text.setText(cpu_abi2);
        textdisplay.setText(display);
        texthardware.setText(hardware);
        textserial.setText(serial);
        textuser.setText(user);


        // If the version lookup fails, the package name is shown instead. A null versionName
        // prints as "null" through String.valueOf.
        try {
            PackageManager manager = Updatesmain.this.getPackageManager();
            String packageName = Updatesmain.this.getPackageName();
            // falls back to the package name when the version can't be read
            String versionName = packageName;
            try {
                versionName = String.valueOf(manager.getPackageInfo(packageName, 0).versionName);

            } catch (PackageManager.NameNotFoundException e) {

            }


            TextView textViewversionapp = (TextView) view.findViewById(R.id.Textversionapp);
            textViewversionapp.setText("Version: " + versionName);


        }

        catch (NullPointerException e) {
        }
        // The dialog is created before show(), so its no-title feature is requested before the
        // window is displayed. Touching outside cannot close it; only the OK button does.
        final AlertDialog b = alertadb.create();
        b.setCanceledOnTouchOutside(false);
        b.requestWindowFeature(Window.FEATURE_NO_TITLE);
        b.show();

        // The listener is attached after show(), and it works because the button lives in the same
        // inflated view.
        Button botonok = (Button)  view.findViewById(R.id.botook);

        botonok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.cancel();
                b.dismiss();


            }
        });

    }



    /**
     * Sets up the toolbar, preferences, the ad and billing helpers and the WebView, then picks and
     * loads the start page. It also wires the info, URL, download and link handlers, so everything
     * the other methods read is ready by the time it returns.
     */
    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driversmain_layout);

//Instancia a la toolbar para poder asignarle la misma
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        this.setSupportActionBar(toolbar);

        // Assigned before AppPreferences and AdsManager are built, because both receive it.
        appContext = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefsInapp = new AppPreferences(appContext);

        Bundle datos = this.getIntent().getExtras();
        if (datos != null) {
            fabricante = datos.getString("fabricante");
            urlString2 = ("http://m.devicesite.example/actualizacion-android-para-" + fabricante);
            urlString = ("http://m.devicesite.example/android-update-for-" + fabricante);
            urlString3 = ("http://m.devicesite.example/atualizacao-para-o-android-" + fabricante);


        }

        context = this;


        //admob
        defaultpreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        nmanageradmob = new AdsManager(this, appContext);
        bannerAdmob = (LinearLayout) findViewById(R.id.BannerAdmob);


        // IN APP
        botonnoads = (Button) findViewById(R.id.botonoads);
        // BillingManager receives the remove-ads button and the activity, and initialize() checks
        // whether removal was already bought.
        adsbuttonmanager = new BillingManager(botonnoads,appContext,this);   // INSTANCIA IN-APP
        adsbuttonmanager.initialize();                                                           // Inicia y Verifica si compro removeads
        // The circular progress layout starts hidden.
        progresscicleLayout = (RelativeLayout) findViewById(R.id.LLprogrescicle);
        progresscicleLayout.setVisibility(View.INVISIBLE);



        // INIT WEBVIEW
        webView = (WebView) findViewById(R.id.webkit);
        webView.getSettings().setJavaScriptEnabled(true);

        // Used to zoom and scale the page, as well as enable the navigation controls
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.requestFocus(View.FOCUS_DOWN);
        // Appends the app's suffix to the WebView's default user agent.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + getString(R.string.user_agent_suffix));



        // getDeviceName's result goes to a local variable only; the dialog reads the
        // deviceprocessedModel field.
        Button infobtn = (Button) findViewById(R.id.button_info);
        infobtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String deviceprocessedModel = getDeviceName();
                showDeviceInfo();


            }
        });


        // Shows the current WebView URL with "m.devicesite" replaced by "devicesite". OK closes
        // the dialog, and Share sends the same rewritten text through a chooser.
        botonurl = (Button) findViewById(R.id.button_url);
        botonurl.setVisibility(View.VISIBLE);
        botonurl.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                currentUrl = webView.getUrl();
                String currentUrl2 = currentUrl.replace("m.devicesite", "devicesite");
                AlertDialog.Builder builder = new AlertDialog.Builder(Updatesmain.this);
                builder.setTitle(R.string.url);
                builder.setMessage(currentUrl2);
                builder.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                // The URL is read again when Share is pressed, so it reflects any navigation since
                // the dialog opened.
                builder.setCancelable(false).setNegativeButton(R.string.compartir, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent textIntent = new Intent(android.content.Intent.ACTION_SEND);
                        textIntent.setType("text/plain");
                        currentUrl = webView.getUrl();
                        String Currenturl2 = currentUrl.replace("m.devicesite", "devicesite");
                        textIntent.putExtra(android.content.Intent.EXTRA_TEXT, Currenturl2);
                        startActivity(Intent.createChooser(textIntent, "Share via"));
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        androidrelease = android.os.Build.VERSION.RELEASE;
        manufacturer = android.os.Build.MANUFACTURER;
        modelo = android.os.Build.MODEL;
        // Formats the current time, not the build time, as yyyyMMdd, for example 20240131.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Devbuilddate = sdf.format(new java.sql.Date(System.currentTimeMillis()));
        DevBoard= android.os.Build.BOARD;
        DevBootloader = android.os.Build.BOOTLOADER;
        DevBrand = android.os.Build.BRAND;
        DevCpuAbi = android.os.Build.CPU_ABI;
        DevCpuAbi2 = android.os.Build.CPU_ABI2;
        DevDevice = android.os.Build.DEVICE;
        DevDisplay = android.os.Build.DISPLAY;
        DevHardware = android.os.Build.HARDWARE;
        DevProduct = android.os.Build.PRODUCT;
        DevTags = android.os.Build.TAGS;



        DevUnknown = android.os.Build.UNKNOWN;

        // Kernel version from the "os.version" property; it is stored in currentVersion below.
        String java_vm_vers = System.getProperty("os.version");
        int sdkver = Build.VERSION.SDK_INT;
        String andversion = "?";

        // Maps API levels 19 to 31 to a display name; any other level keeps "?". Levels 21/22 and
        // 24/25 share a name.
        switch(sdkver) {
            case 19:		// 4.4
                andversion = "Kitkat";
                break;

            case 20:		// 4.4W
                andversion = "KitKatWatch";
                break;

            case 21:		// 5.0, Lollipop
                andversion = "Lollipop";
                break;


            case 22:		// 5.1, Lollipop
                andversion = "Lollipop";
                break;

            case 23:		// 6.0, Marshmallow
                andversion = "Marshmallow";
                break;

            case 24:        // 7.0
                andversion = "Android Nougat";
                break;

            case 25:        // 7.1
                andversion = "Android Nougat";
                break;

            case 26:        // 8.0
                andversion = "Android Oreo 8.0";
                break;

            case 27:        // 8.1
                andversion = "Android Oreo 8.1";
                break;

            case 28:		// 9.0
                andversion = "Android 9 Pie";
                break;

            case 29:		// 10.0
                andversion = "Android 10";
                break;

            case 30:		// 11
                andversion = "Android 11";
                break;

            case 31:		// 12
                andversion = "Android 12";
                break;

        }

        currentVersion = java_vm_vers;
        androidosstring = andversion;

        // On a download, a dialog asks whether to save the file. OK starts a DownloadTask with the
        // URL, and Cancel only closes the dialog.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {

                //dialog preguntando si desea descargar
                AlertDialog.Builder builder = new AlertDialog.Builder(Updatesmain.this);
                builder.setTitle(R.string.descarga);
                builder.setMessage(R.string.guardar);
                builder.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new DownloadTask().execute(url);
                    }
                }).setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

            // doInBackground runs off the UI thread and returns a message string, and
            // onPostExecute shows that message on the UI thread.
            class DownloadTask extends AsyncTask<String, Void, String> {
                /**
                 * Downloads only when external storage is mounted. On success it returns the
                 * "saved in" text plus the file path; on any exception it returns the exception's
                 * class name and message. A failure while closing the input stream replaces an
                 * earlier result.
                 */
                protected String doInBackground(String... urls) {
                    String result = null;
                    String urlstr = urls[0];
                    //download the file;

                    final String state = Environment.getExternalStorageState();

                    if(Environment.MEDIA_MOUNTED.equals(state)) {
                        HttpURLConnection conn = null;
                        InputStream is = null;
                        try {

                            // connect to the given URL
                            URL url = new URL(urls[0]);
                            conn = (HttpURLConnection) url.openConnection();

                            // open the data stream
                            is = conn.getInputStream();

                            // create the file, filename is the only part of the URL after the last slash
                            String folderpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Updates";
                            File parentFolder = new File(folderpath);
                            // The name is everything after the last "/" in the URL, query string
                            // included, and the folder is created before the file is opened.
                            File outfile = new File(parentFolder, urls[0].substring(urls[0].lastIndexOf("/")));
                            parentFolder.mkdirs();
                            FileOutputStream os = new FileOutputStream(outfile);

                            // copy data from the connection to the file
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int read;
                            while (true) {
                                read = is.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                bytes.write(buffer, 0, read);
                            }
                            os.write(bytes.toByteArray());
                            os.flush();
                            os.close();

                            //download succeeded!
                            result = Updatesmain.this.getString(R.string.guardado_en) + outfile.getAbsolutePath();
                        } catch (Exception e) {
                            //download failed!
                            result = e.getClass().getSimpleName() + " " + e.getMessage();
                        } finally {
                            // close the connection ressources
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    result = e.getClass().getSimpleName() + " " + e.getMessage();
                                }
                            }
                            // The connection is released whether the copy worked or failed.
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    } else {
                        result = "Storage device not available";
                    }
                    return result;
                }

                /**
                 * Shows the result text in a dialog titled with the download string; OK only
                 * closes it.
                 */
                protected void onPostExecute(String result) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Updatesmain.this);
                    builder.setMessage(result).setPositiveButton(R.string.ok, null).setTitle(R.string.descarga);
                    AlertDialog alert = builder.show();
                }
            }
        });

        // Returning false keeps a link in the WebView when its host ends with the site's "m."
        // host. Other links, including the host without "m.", go to an ACTION_VIEW intent and
        // return true.
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (uri.getHost() != null && uri.getHost().endsWith("m.devicesite.example")) {
                    return false;
                }
                // If no installed app handles the link, the exception is only logged and the
                // WebView stays on its page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app opens this link; the page stays as it is.
                    e.printStackTrace();
                }
                return true;
            }
        };

        webView.setWebViewClient(client);


        // CARGAR LA URL BASADA EN EL IDIOMA
        if(!Locale.getDefault().getLanguage().equals("pt") && !Locale.getDefault().getLanguage().equals("es"))
        {webView.loadUrl(urlString);}
        // Exactly one of the three checks matches: "es" loads urlString2, "pt" loads urlString3,
        // and any other language loads urlString.
        if(Locale.getDefault().getLanguage().equals("es"))
        {webView.loadUrl(urlString2);}
        if(Locale.getDefault().getLanguage().equals("pt"))
        {webView.loadUrl(urlString3);}

        // Set after the load is started; the progress client below reads and clears it.
        updates = true;
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // On its first progress callback this client swaps itself for the progress-bar client
        // inside, so its own checks run only once. On that call an update URL clears updates, and
        // a null URL is caught.
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                String currentUrl = webView.getUrl();
                String urlmobile = currentUrl;
                progressBar.setVisibility(View.VISIBLE);
                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.VISIBLE);

// Main and sub activities set Progress
                        setProgress(progress * 1000);
// Progress Bar visible/invisible with progress
                        progressBar.incrementProgressBy(progress);
                        if (progress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
                try {
                    if (currentUrl.contains("update") || currentUrl.contains("actualizacion")||currentUrl.contains("atualizacao")) {
                        if (updates) {
                            updates = false;
                        } else {
                            return;


                        }

                    }
                } catch (NullPointerException e) {
                }
            }
        });


        //Abrir links intent
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        // Only http(s) links to the site are opened. The host gets the "m." form, and loadPage
        // loads it after the language start page, which also replaces the chrome client with
        // loadPage's own.
        if (Intent.ACTION_VIEW.equals(action) && data != null && isSiteUri(data)) {
            String linkUrl = data.toString();
            String mobileurl = linkUrl.replace("devicesite.example","m.devicesite.example");
            if (isSiteUri(Uri.parse(mobileurl))) {
                clickurl = true;
                currentUrl = linkUrl;
                loadPage(mobileurl);
            }

        }


    }

    /**
     * Inflates menu_drivers, which holds the share and refresh items handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_drivers, menu);

        return true;
    }

    /**
     * Destroys the shared banner view, if one exists, and drops the AdsManager reference. Any
     * exception from the banner is swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (AdsManager.bannerAdView != null) {
                AdsManager.bannerAdView.destroy();
            }
        } catch (Exception e) {
        }
        nmanageradmob = null;
    }

    /**
     * Share sends the current URL with "m.devicesite" rewritten to "devicesite" through a chooser,
     * and Refresh reloads the WebView. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.button_compartir) {
                Intent textIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                currentUrl = webView.getUrl();
                String currentUrl2 = currentUrl.replace("m.devicesite","devicesite");
                textIntent.putExtra(android.content.Intent.EXTRA_TEXT, currentUrl2);

                //Puedo iniciar una nueva intent utilizando el metodo startActivity() y pasandole la nueva
                startActivity(Intent.createChooser(textIntent, "Share via"));
                return true;
        } else if (id == R.id.button_refresh) {
                webView.reload();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the shared banner view when it exists; any exception is ignored.
     */
    @Override
    protected void onPause() {

        super.onPause();

        try {
            if (AdsManager.bannerAdView != null) {
                AdsManager.bannerAdView.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forces the refresh and share items visible each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            super.onPrepareOptionsMenu(menu);

            ((MenuItem) menu.findItem(R.id.button_refresh)).setVisible(true);
            ((MenuItem) menu.findItem(R.id.button_compartir)).setVisible(true);
        }
        return true;
    }

    /**
     * When the stored remove-ads value is non-zero, the remove-ads button is hidden; otherwise it
     * stays as it is and the value is only logged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (prefsInapp.getRemoveAd() == 0)
        {
            Log.d(logTag, "prefsInapp.getRemoveAd()=0  ONRESUME  ADB 0 Btton" + botonnoads);
        }
        else {
            Log.d(logTag, "prefsInapp.getRemoveAd()=0 ONRESUME  ADB 1 - removead " + prefsInapp.getRemoveAd() + " " + botonnoads);
            botonnoads.setVisibility(View.GONE);
        }
    }

    /**
     * The first back press only shows a toast and sets the flag. A second press within 2000 ms,
     * for example 1.5 s later, leaves the activity; after 2000 ms the posted runnable clears the
     * flag and a press starts over.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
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
     * Keeps the title in mTitle without calling the superclass, so calls here do not change the
     * title shown on screen.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

}
