/*
 * Reads the whole input into memory, then POSTs it to media/upload on the service's server, with
 * the folder as a query parameter, the given content type and the access token header. The reply
 * body is parsed for the id of the stored file. Nothing runs until the Observable is subscribed,
 * because the work sits in a Callable. A status outside 200–299 becomes an IOException that
 * carries the server's error body.
 */
package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Uploads a picture or another file to the service's media store; the Observable emits the id
 * the server gives the uploaded file.
 */
public final class MediaUpload {

    /** Told how much of the upload has been sent. */
    public interface ProgressListener {
        void onProgress(long sentBytes, long totalBytes);
    }

    private MediaUpload() {
    }

    /**
     * The input is read to its end but never closed here, so the caller still owns it. The
     * listener may be null.
     */
    public static Observable<String> upload(final Service service, final String folder, final String mimeType,
                                            final InputStream input, final ProgressListener listener) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                byte[] data = readAll(input);
                String base = ServiceRequest.getServerUrl(service);
                if (base == null) {
                    base = "";
                }
                if (!base.isEmpty() && !base.endsWith("/")) {
                    base = base + "/";
                }
                URL url = new URL(base + "media/upload?folder=" + URLEncoder.encode(folder, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", mimeType);
                    connection.setRequestProperty("ND-Access-Token", AuthService.getAccessToken(service));
                    // Fixed-length mode lets the connection stream the body rather than buffer it,
                    // and it needs the exact byte count up front. The data was read fully first
                    // for this reason.
                    connection.setFixedLengthStreamingMode(data.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        int sent = 0;
                        while (sent < data.length) {
                            // Writes in chunks of at most 8192 bytes. A 20000-byte file reports
                            // 8192, 16384 and then 20000. An empty file writes nothing and reports
                            // no progress.
                            int chunk = Math.min(8192, data.length - sent);
                            out.write(data, sent, chunk);
                            sent += chunk;
                            if (listener != null) {
                                listener.onProgress(sent, data.length);
                            }
                        }
                    }
                    int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new IOException("Upload failed with HTTP " + code + ": " + RestApiRequest.readError(connection));
                    }
                    String body;
                    try (InputStream in = connection.getInputStream()) {
                        body = new String(readAll(in), "UTF-8");
                    }
                    return parseId(body);
                } finally {
                    // The connection is released after success and after any failure.
                    connection.disconnect();
                }
            }
        });
    }

    /** The id in the answer: a JSON string, or the "Id" of a JSON object. */
    static String parseId(String body) throws IOException {
        // A JSON string or number is the id itself. For an object, "Id" is tried before "id". A
        // null id, an array, or any other shape ends in the IOException.
        JsonElement json = JsonParser.parseString(body);
        if (json.isJsonPrimitive()) {
            return json.getAsString();
        }
        if (json.isJsonObject()) {
            JsonElement id = json.getAsJsonObject().get("Id");
            if (id == null) {
                id = json.getAsJsonObject().get("id");
            }
            if (id != null && !id.isJsonNull()) {
                return id.getAsString();
            }
        }
        throw new IOException("Upload answer holds no id");
    }

    /**
     * Reads to the end of the stream in 8192-byte chunks and leaves the stream open.
     */
    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = input.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }
}
