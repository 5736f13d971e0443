package app.catalog2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import app.task.ServiceLocator;
import io.reactivex.Observable;

/**
 * Uploads a log file to the log store with a bearer token. The token comes from the token
 * endpoint (AccessTokenConsumer stores it here) and is used until it expires.
 */
public final class LogUploader2 {
    public static final LogUploader2 INSTANCE = new LogUploader2();

    /** The token endpoint, relative to the login server. */
    public static final String tokenUrl = "common/oauth2/token";
    /** The form sent to the token endpoint: a client-credentials grant for the log store. */
    public static final String credentials = "grant_type=client_credentials&resource=logs";

    public static String accessToken;
    /** When the token expires, in seconds since 1970. */
    public static long tokenExpiry;

    public boolean isTokenValid() {
        return accessToken != null && !accessToken.isEmpty()
                && tokenExpiry * 1000L > System.currentTimeMillis();
    }

    /** Uploads the file; the Observable emits the address of the uploaded file. */
    public Observable<String> uploadLog(final String token, final File file) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                Service service = ServiceLocator.currentService();
                String base = ServiceRequest.getServerUrl(service);
                if (base == null) {
                    base = "";
                }
                if (!base.isEmpty() && !base.endsWith("/")) {
                    base = base + "/";
                }
                String address = base + "logs/" + file.getName();
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                try {
                    connection.setRequestMethod("PUT");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setFixedLengthStreamingMode(file.length());
                    try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new IOException("Log upload failed with HTTP " + code);
                    }
                    return address;
                } finally {
                    connection.disconnect();
                }
            }
        });
    }
}
