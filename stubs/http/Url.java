// Stands in for OkHttp's HttpUrl under the name the code uses; its builder parses with HttpUrl.
package http;

import okhttp3.HttpUrl;

public final class Url {
    public final HttpUrl httpUrl;

    public Url(HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
    }

    @Override
    public String toString() {
        return httpUrl.toString();
    }

    public static final class Builder {
        private HttpUrl parsed;

        /** Reads input, relative to base when there is one; throws on a malformed address. */
        public Builder parse(Url base, String input) {
            parsed = base != null ? base.httpUrl.resolve(input) : HttpUrl.get(input);
            if (parsed == null) {
                throw new IllegalArgumentException("Invalid URL: " + input);
            }
            return this;
        }

        public Url build() {
            return new Url(parsed);
        }
    }
}
