// Stands in for OkHttp's Request under the name the code uses; it holds the real request its builder made.
package http;

import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest {
    public final Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }

    public static class Builder {
        private final Request.Builder builder = new Request.Builder();

        public Builder url(Url url) {
            builder.url(url.httpUrl);
            return this;
        }

        public Builder method(String method, RequestBody body) {
            builder.method(method, body);
            return this;
        }

        public Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }
}
