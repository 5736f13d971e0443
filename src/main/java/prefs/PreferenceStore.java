package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.AppSettings;

/**
 * The app's own preference file (the one named by AppSettings.sharedText), opened once for the
 * process.
 */
public final class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = context.getSharedPreferences(AppSettings.sharedText, Context.MODE_PRIVATE);
    }
}
