/*
 * Uploads an image stream as a multipart file and returns the fileId the server sends back.
 * Headers carry the file identifier and the service's access token, the file is streamed with
 * progress callbacks, and any status other than 200 is a failure whose error body is logged before
 * an IOException is thrown. The connection is disconnected on both the success and failure paths.
 */
package app.catalog2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import app.logging.AppLog;
import net.HttpConnection;
import streams.StreamUtils;
import gl.BehaviorSubject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class ImageUploadCall implements Callable {
    public final Service service;
    public final String path;
    public final InputStream stream;
    public final String fileIdentifier;
    public final HttpConnection.ProgressListener progress;

    @Override
    public final Object call() throws AuthService.TokenRetrievalException, IOException {
        Service service = this.service;
        String path = this.path;
        InputStream stream = this.stream;
        String fileIdentifier = this.fileIdentifier;
        HttpConnection.ProgressListener progress = this.progress;
        HttpConnection connection = null;
        JsonObject json;
        try {
            // Reading the field makes sure AuthorizationActivity is initialised.
            BehaviorSubject<?> subject = app.rx.AppRxHolder.getSubject();
            URL url = new URL("https://images.example/upload/" + path);
            HashMap<String, String> headers = new HashMap<>(2);
            headers.put("X-File-Identifier", fileIdentifier);
            // Fetching the token may throw TokenRetrievalException before any connection exists,
            // which is why the catch checks connection for null before disconnecting.
            headers.put("ND-Access-Token", AuthService.getAccessToken(service));
            connection = new HttpConnection(url, true, headers);
            // The upload name is the path, then the current time in milliseconds, then .jpg; e.g.
            // path avatar at 1000 ms gives avatar1000.jpg.
            connection.addFile("fileToUpload", path + System.currentTimeMillis() + ".jpg", stream, progress);
            HttpURLConnection httpConnection = connection.execute();
            if (httpConnection.getResponseCode() != 200) {
                InputStream errorStream = httpConnection.getErrorStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
                StringBuilder builder = new StringBuilder();
                // Collects the whole error body into one string before logging it; the loop only
                // exits by throwing.
                while (true) {
                    String readLine = reader.readLine();
                    if (readLine == null) {
                        AppLog.error("ImageServerUploadService", builder.toString());
                        throw new IOException();
                    }
                    builder.append(readLine);
                }
            }
            json = new JsonParser().parse(
                    StreamUtils.readFully(httpConnection.getInputStream())
                            .toString()).getAsJsonObject();
        } catch (Throwable e) {
            if (connection != null) {
                connection.urlConnection.disconnect();
            }
            // Rethrown after disconnecting so the caller still sees the original failure.
            throw e;
        }
        connection.urlConnection.disconnect();
        // The body must be a JSON object with a string fileId, otherwise parsing or this lookup
        // throws; the connection is already closed by then.
        return json.get("fileId").getAsString();
    }

    public ImageUploadCall(Service service, String path, InputStream stream, String fileIdentifier, HttpConnection.ProgressListener progress) {
        this.service = service;
        this.path = path;
        this.stream = stream;
        this.fileIdentifier = fileIdentifier;
        this.progress = progress;
    }
}
