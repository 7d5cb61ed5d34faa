/*
 * Fetches a store web page with jsoup and returns the app version shown on it. It scans span
 * elements for one whose itemprop is "version" and returns the first such text without "Android".
 * On no match, or on a null, HTTP-status or I/O failure, it returns an empty string. The request
 * is blocking, on the calling thread.
 */
package app.version;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class StoreVersionFetcher {

    public static String fetchStoreVersion (String sNewUrl) {
        String sAppVersionStore = "";
        Log.d(VersionChecker.logTag,"VERSION ------------ NUEVA URL   ------------------    " + sNewUrl);

        try {
            Document document = Jsoup.connect(sNewUrl).get();
            // jsoup's Elements extends ArrayList<Element>, so the result can be assigned directly.
            // It holds every span in document order.
            ArrayList<Element> appElements = document.select("span");
            for (Element appElement : appElements) {
                // select on an element includes the element itself. attr takes the first match
                // that has the attribute, and text joins the text of all matches.
                if (appElement.select("span").attr("itemprop").equals("version")) {
                    String sVersionFound = appElement.select("span").text();
                    Log.d(VersionChecker.logTag,"VERSION salida " + sVersionFound);
                    // the first version text without "Android" is the store version
                    if (!sVersionFound.contains("Android")) {
                        Log.d(VersionChecker.logTag,"VERSION versionentienda " + sVersionFound);
                        return sVersionFound;
                    }
                }
                Log.d(VersionChecker.logTag,"ANTES parseDocument ANTEESS version " + sAppVersionStore);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return sAppVersionStore;
        } catch (HttpStatusException e) {
            e.printStackTrace();
            return sAppVersionStore;
        } catch (IOException e) {
            e.printStackTrace();
            return sAppVersionStore;
        }

        // Reached when no qualifying span exists. The result is an empty string, the same as on
        // failure.
        return sAppVersionStore;
    }
}
