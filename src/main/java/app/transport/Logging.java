package app.transport;

import android.util.Log;

/**
 * Log lines of the transport runtime, tagged "TransportRuntime." plus the component's tag.
 */
public final class Logging {

    private Logging() {
    }

    private static String tag(String tag) {
        return "TransportRuntime." + tag;
    }

    /** Debug line: format filled with one argument. */
    public static void d(String tag, String format, Object arg) {
        String t = tag(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            Log.d(t, String.format(format, arg));
        }
    }

    /** Info line. */
    public static void i(String tag, String message) {
        String t = tag(tag);
        if (Log.isLoggable(t, Log.INFO)) {
            Log.i(t, message);
        }
    }

    /** Error line with its cause. */
    public static void e(String tag, String message, Throwable e) {
        String t = tag(tag);
        if (Log.isLoggable(t, Log.ERROR)) {
            Log.e(t, message, e);
        }
    }
}
