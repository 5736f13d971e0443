/*
 * Writes one string to the given preferences through apply, which saves asynchronously and reports
 * no outcome.
 */
package app.worker;

import android.content.SharedPreferences;

/**
 * One-value writes to a preferences file.
 */
public final class StringPreferences {

    private StringPreferences() {
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
