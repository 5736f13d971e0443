// Stands in for the Play billing client's internal helper (response reading and logging), which no registry serves.
package billingservice;

import android.os.Bundle;
import android.util.Log;

/**
 * Reads the response code and debug message out of a billing service Bundle, and logs.
 */
public final class BillingHelper {
    /** Number of processors, read once; the billing client sizes its work by it. */
    public static final int cachedValue = Runtime.getRuntime().availableProcessors();

    private BillingHelper() {
    }

    /**
     * A missing Bundle or code counts as an error (6); a code stored as Long is narrowed.
     */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            logVerbose(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return (int) ((Long) code).longValue();
        }
        logWarn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message == null) {
            logVerbose(tag, "getDebugMessageFromBundle() got null response code, assuming OK");
            return "";
        }
        if (message instanceof String) {
            return (String) message;
        }
        logWarn(tag, "Unexpected type for debug message: " + message.getClass().getName());
        return "";
    }

    public static void logVerbose(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }
}
