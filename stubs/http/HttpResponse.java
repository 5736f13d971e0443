// Stands in for OkHttp's Response under the name the code uses: the real response, its status code and its body.
package http;

import java.io.Closeable;

import okhttp3.Response;

public class HttpResponse implements Closeable {
    public final Response response;
    public final int code;
    /** The body, or null when the response has none. */
    public final ResponseContent body;

    public HttpResponse(Response response) {
        this.response = response;
        this.code = response.code();
        this.body = response.body() != null ? new ResponseContent(response.body()) : null;
    }

    @Override
    public void close() {
        response.close();
    }
}
