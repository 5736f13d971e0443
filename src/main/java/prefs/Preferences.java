package prefs;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import app.di.AppContainer;

/**
 * Small stores for settings: an int in shared preferences, and the user info text of a service in
 * its row of the services table (ServiceRepository reads it back from the user_info column).
 */
public final class Preferences {

    private Preferences() {
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void store(long serviceId, String userInfo) {
        SQLiteDatabase database = AppContainer.getInstance().sessionProvider.getDatabase();
        if (database == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("user_info", userInfo);
        try {
            database.update("services", values, "ROWID=?", new String[]{String.valueOf(serviceId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
