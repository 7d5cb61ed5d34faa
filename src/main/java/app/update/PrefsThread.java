package app.update;

import android.content.SharedPreferences;

/**
 * Static, so one value is shared; it stays null until assigned.
 */
public class PrefsThread extends Thread {

    //los datos de SharedPreferences
    static public SharedPreferences prefs;
}
