package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Locale;

/**
 * One call to the service's REST API as the REST worker (app.worker.BackgroundTask) runs it: the
 * URL, method, body and auth it sends, and the error it ended with.
 */
public class RestApiRequest {
    public final Service service;
    /**
     * Short name used in the log.
     */
    public String name;
    public String method = "GET";
    public String body;
    public String contentType = "application/json; charset=UTF-8";
    public boolean needsAuth;
    public boolean ignoreNotFound;
    public Exception error;

    public RestApiRequest(Service service, String name) {
        this.service = service;
        this.name = name;
    }

    /**
     * The full URL to call; an empty URL makes the worker skip the call.
     */
    public String getUrl() {
        return "";
    }

    /**
     * Adds the service's access token to the call.
     */
    public void applyAuth(HttpURLConnection connection) throws AuthService.TokenRetrievalException {
        connection.setRequestProperty("ND-Access-Token", AuthService.getAccessToken(service));
    }

    /**
     * Value of the Accept-Language header for the locale, e.g. "en-US" or "fr".
     */
    public static String acceptLanguage(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return country == null || country.isEmpty() ? language : language + "-" + country;
    }

    /**
     * The error body of a failed call, or "" when there is none.
     */
    public static String readError(HttpURLConnection connection) {
        InputStream stream = connection.getErrorStream();
        if (stream == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // What was read before the failure is returned.
        }
        return builder.toString();
    }
}
