package net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data POST over HttpURLConnection: file parts are streamed as they are added,
 * with progress, and finishing closes the body and hands back the connection for the response.
 */
public class HttpConnection {
    private static final String LINE_END = "\r\n";
    private static final int BUFFER_SIZE = 8192;

    /** Told how many bytes were just sent and how long the part is. */
    public interface ProgressListener {
        void onProgress(int bytesRead, int contentLength);
    }

    public final HttpURLConnection urlConnection;
    private final String boundary;
    private OutputStream body;

    /**
     * Opens the connection. With chunked the body is sent as it is written (so progress follows
     * the upload); otherwise it is buffered until finished. Headers may be null.
     */
    public HttpConnection(URL url, boolean chunked, Map<String, String> headers) throws IOException {
        this.boundary = "===" + System.currentTimeMillis() + "===";
        this.urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setUseCaches(false);
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setRequestMethod("POST");
        if (chunked) {
            urlConnection.setChunkedStreamingMode(BUFFER_SIZE);
        }
        urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                urlConnection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    private OutputStream body() throws IOException {
        if (body == null) {
            body = urlConnection.getOutputStream();
        }
        return body;
    }

    private void write(String text) throws IOException {
        body().write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Adds a file part named field holding everything in stream, which is closed afterwards. */
    public void addFilePart(String field, String fileName, InputStream stream, ProgressListener progress) throws IOException {
        write("--" + boundary + LINE_END);
        write("Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName + "\"" + LINE_END);
        write("Content-Type: " + guessContentType(fileName) + LINE_END);
        write("Content-Transfer-Encoding: binary" + LINE_END);
        write(LINE_END);
        int length = stream.available();
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            int count;
            while ((count = stream.read(buffer)) != -1) {
                body().write(buffer, 0, count);
                if (progress != null) {
                    progress.onProgress(count, length);
                }
            }
        } finally {
            stream.close();
        }
        body().flush();
        write(LINE_END);
    }

    /** Same as {@link #addFilePart}. */
    public void addFile(String field, String fileName, InputStream stream, ProgressListener progress) throws IOException {
        addFilePart(field, fileName, stream, progress);
    }

    /** Ends the body and returns the connection, whose response the caller reads. */
    public HttpURLConnection finish() throws IOException {
        write("--" + boundary + "--" + LINE_END);
        body().flush();
        body().close();
        return urlConnection;
    }

    /** Same as {@link #finish}. */
    public HttpURLConnection execute() throws IOException {
        return finish();
    }

    private static String guessContentType(String fileName) {
        String type = java.net.URLConnection.guessContentTypeFromName(fileName);
        return type != null ? type : "application/octet-stream";
    }
}
