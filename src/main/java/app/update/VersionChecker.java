/*
 * Downloads a web page in the background and pulls a dotted version number out of it. The page URL
 * is the first argument to execute; doInBackground passes it to fetchVersion, which reads the page
 * with fetchHtml and searches it with a regex. If no number is found, fetchVersion throws and
 * latestVersion is set to fallbackVersion.
 */
package app.update;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionChecker extends AsyncTask<String, String, String> {
    public static String TAG = "updates";
    androidx.appcompat.app.AppCompatActivity activity;
    private String latestVersion;
    private String currentVersion;
    private String storeUrl;
    private String fallbackVersion;


    public VersionChecker(androidx.appcompat.app.AppCompatActivity activity, String currentVersion) {
        Log.d(TAG, "VersionChecker CONSTRUCTOR");
        this.activity = activity;
        this.currentVersion = currentVersion;
    }


    static String fetchHtml(String path)
    {
        String output = "";
        // Lines are joined with no separator, so the regex below searches one continuous string.
        // Any error is printed and whatever was read so far, possibly "", is returned.
        try (BufferedReader web = new BufferedReader(new InputStreamReader(new URL(path).openStream())))
        {
            String input;
            while ((input = web.readLine()) != null)
            {
                output += input;
            }
        }
        catch (Exception e)
        {
            System.out.println(e);
        }

        return output;
    }
    /**
     * Throws only when the varargs array itself is null. A single null string arrives as a
     * one-element array, so it does not throw, and every call that returns gives false.
     */
    public static boolean validateNonNull(String... obj) {
        if (obj == null) {
            throw new IllegalArgumentException("String must not be empty");
        }

        return false;
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected String doInBackground(String... strings) {
        Log.d("VersionChecker","doInBackground " + strings[0]);
        storeUrl= strings[0];

        // Because validateNonNull returns false, this branch always runs.
        if (!validateNonNull(storeUrl)) {
            try {
                latestVersion = fetchVersion(storeUrl);


            } catch (Exception e) {
                latestVersion= fallbackVersion;

                e.printStackTrace();
            }
        }

        return latestVersion;
    }


    public String fetchVersion(String storeUrl) throws  Exception {

        String html="";

        Log.d(TAG, "ANTES getAndroidVersion storeUrl " + storeUrl);
        // Below Android O, html stays "", so the match fails and the exception below is thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            Log.d(TAG, "ANTES CODE o getAndroidVersion html" + html);
            html = fetchHtml(storeUrl);
            Log.d(TAG, "ANTES getAndroidVersion html" + html);
        }


        Matcher m = Pattern.compile("\\[\\[\\[\\\"\\d+\\.\\d+\\.\\d+").matcher(html);
        if (m.find()) {

            Log.d(TAG,"ANTES matcher.group().substring(4) " + m.group().substring(4));

            // The match starts with the four characters [[[" and these are dropped. For example,
            // [[["10.4.12 becomes 10.4.12.
            return m.group().substring(4);
        }
        throw new Exception("Could not fetch Android app version info!");
    }

    @Override
    protected void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);
        Log.d("VersionChecker","PostExecute ");


        if (onlineVersion != null && !onlineVersion.isEmpty()) {
            latestVersion.equalsIgnoreCase(onlineVersion);
        }


    }


    @Override
    protected void onPreExecute() {

    }
}
