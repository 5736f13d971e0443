// Stands in for Firebase Crashlytics' internal Logger (its shared instance logging under the
// "FirebaseCrashlytics" tag) under the name the code uses.
package app.crash;

import android.util.Log;

public final class CrashLogger {
    public static final CrashLogger INSTANCE = new CrashLogger("FirebaseCrashlytics");

    public final String tag;

    public CrashLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
