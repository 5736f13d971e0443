/*
 * Fires a tracking URL as a plain HTTP request and keeps cookies across calls in one static
 * CookieManager shared by every instance. Before connecting, it sends all stored cookies joined by
 * ";". After a 2xx response, it stores each Set-Cookie header. The constructor ignores its
 * TrackerInfo.
 */
package analytics3;

import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public final class CookieSender implements EventSender {
    public static CookieManager cookieManager = new CookieManager();

    public CookieSender(TrackerInfo info) {
    }

    @Override
    public void send(String url) {
        sendCookies(url);
    }

    public static void sendCookies(String url) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                urlConnection.setRequestProperty("Cookie",
                        TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
            }
            urlConnection.connect();

            // Cookies from responses outside 200 to 299 are never stored.
            if (urlConnection.getResponseCode() >= 200 &&
                    urlConnection.getResponseCode() < 300) {
                List<String> cookies = urlConnection.getHeaderFields().get("Set-Cookie");
                if (cookies != null) {
                    for (String cookie : cookies) {
                        // Only the first cookie parsed from each header is kept, and the null URI
                        // stores it without tying it to a host.
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }
            }
        } catch (IOException e) {
            // I/O failures are printed and otherwise ignored, and the finally block still
            // disconnects.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }
}
