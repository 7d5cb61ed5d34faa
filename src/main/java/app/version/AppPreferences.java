/*
 * Reads and writes three int settings in a private SharedPreferences file named by the app_name
 * string resource. The settings are consent, the remove-ads flag and a launch count. Each getter
 * returns 0 when its key was never written. Each setter goes through one editor created in the
 * constructor and applies asynchronously.
 */
package app.version;

import android.content.Context;
import android.content.SharedPreferences;

import com.obradex.allandroidupdates.R;

public class AppPreferences {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private final Context context;

    public AppPreferences(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(this.context.getString(R.string.app_name),
                Context.MODE_PRIVATE);
        // One editor is shared by all setters. apply() writes to disk in the background, while
        // getters on the same preferences see the new value at once.
        editor = preferences.edit();
    }

    public int getConsent() {
        return preferences.getInt("Consent", 0);
    }

    public int getRemoveAd() {
        return preferences.getInt("RemoveAd", 0);
    }

    public int getLaunchCount() {
        return preferences.getInt("LaunchCount", 0);
    }

    public void setConsent(int consent) {
        editor.putInt("Consent", consent);
        editor.apply();
    }

    public void setRemoveAd(int removeAd) {
        editor.putInt("RemoveAd", removeAd);
        editor.apply();
    }

    public void setLaunchCount(int launchCount) {
        editor.putInt("LaunchCount", launchCount);
        editor.apply();
    }
}
