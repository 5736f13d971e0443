package app.worker;

import android.content.SharedPreferences;

public final class PreferenceUtils {

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        // apply() writes asynchronously and returns at once, so the value may not be on disk when
        // this returns.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void saveString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Writes a boolean the same way as putBoolean; the name most callers use.
     */
    public static void putBoolean2(SharedPreferences preferences, String key, boolean value) {
        putBoolean(preferences, key, value);
    }
}
