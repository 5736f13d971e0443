/*
 * Static helpers that write a single int or boolean preference and apply the edit.
 */
package app.article3;

import android.content.SharedPreferences;

public final class PreferenceUtils {

    public static void putInt2(SharedPreferences preferences, String name, int value) {
        // The apply call updates memory at once and writes to disk asynchronously.
        preferences.edit().putInt(name, value).apply();
    }

    /** putInt2 under the name most callers use. */
    public static void putInt(SharedPreferences preferences, String name, int value) {
        putInt2(preferences, name, value);
    }

    public static void putBoolean2(SharedPreferences preferences, String name, boolean value) {
        preferences.edit().putBoolean(name, value).apply();
    }
}
