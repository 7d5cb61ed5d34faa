/*
 * Stores a list of strings or Gson-serialisable objects under one key in the default
 * SharedPreferences, joined into a single string with a fixed separator. saveObjects turns each
 * item into JSON and passes the list to saveStrings; loadObjects reads it back through loadStrings
 * and parses each piece with the class it is given.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obradex.allandroidupdates.DispositivoUpdateApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class ListPrefStore {
    private String defaultValue = "";
    private SharedPreferences prefs;
    private Context context;

    public ListPrefStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    /**
     * Throws NullPointerException for a null key; only the two save methods call it.
     */
    private void checkKey(String key) {
        Objects.requireNonNull(key);
    }

    public ArrayList<Object> loadObjects(String key, Class<?> c) {
        Gson converter = new Gson();
        ArrayList<String> stringList = loadStrings(key);
        ArrayList<Object> result = new ArrayList<Object>();
        for (String s : stringList)
            result.add(converter.fromJson(s, c));
        return result;
    }

    public ArrayList<String> loadStrings(String key) {
        String listString = prefs.getString(key, "");
        // A missing key yields "", which TextUtils.split turns into an empty list, not one empty
        // item. The separator must match the one used in saveStrings, and any item that contains
        // it comes back as several items.
        ArrayList<String> result = new ArrayList<String>(Arrays.asList(TextUtils.split(listString, "‚‗‚")));
        return result;
    }

    /**
     * Each item is written as Gson JSON, so loadObjects must be given the matching
     * class to rebuild them.
     */
    public void saveObjects(String key, ArrayList<DispositivoUpdateApps> list) {
        this.checkKey(key);
        Gson converter = new Gson();
        ArrayList<String> temp = new ArrayList<String>();
        for (Object o : list)
            temp.add(converter.toJson(o));
        saveStrings(key, temp);
    }

    public void saveStrings(String key, ArrayList<String> list) {
        this.checkKey(key);
        String[] stringArray = list.toArray(new String[list.size()]);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(key, TextUtils.join("‚‗‚",
                stringArray)).apply();
    }
}
