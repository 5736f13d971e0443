package settings;

import android.content.SharedPreferences;

/**
 * Int settings written at once, in the background.
 */
public final class IntPreferences {

    private IntPreferences() {
    }

    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
