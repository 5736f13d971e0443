// Stands in for Google datatransport's CctTransportBackend (com.google.android.datatransport.cct), which no registry serves; only the parts the upload code reads.
package app.transport;

import java.net.URL;

/**
 * The backend that posts batched telemetry to its endpoint: how long a read may take, the
 * encoder of the request body, and the request and response it exchanges.
 */
public final class CctTransportBackend {
    /** Read timeout of an upload, in milliseconds. */
    public final int readTimeout;
    /** Writes a request body as JSON. */
    public final Object dataEncoder;

    public CctTransportBackend(int readTimeout, Object dataEncoder) {
        this.readTimeout = readTimeout;
        this.dataEncoder = dataEncoder;
    }

    /** One upload: where to post, the body to encode and the optional API key. */
    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    /** The server's answer: status code, where a redirect points, and how long to wait before the next upload. */
    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
