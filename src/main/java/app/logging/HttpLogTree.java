/*
 * Sends each OkHttp interceptor log line to every planted tree at verbose level, tagged HTTP.
 */
package app.logging;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogTree implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        AppLog.broadcastTree.verbose("HTTP", message);
    }
}
