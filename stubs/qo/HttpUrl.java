// Stands in for OkHttp's okhttp3.HttpUrl under its obfuscated name and members (newBuilder is f, the URL text is j_3); hands on to it.
package qo;

public final class HttpUrl {

    public final okhttp3.HttpUrl url;
    /** The URL as text. */
    public final String j_3;

    public HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
        this.j_3 = url.toString();
    }

    /** newBuilder(). */
    public Builder f() {
        Builder builder = new Builder();
        builder.builder = url.newBuilder();
        return builder;
    }

    @Override
    public String toString() {
        return j_3;
    }

    public static final class Builder {

        okhttp3.HttpUrl.Builder builder = new okhttp3.HttpUrl.Builder();

        /** Parses input, resolved against base when there is one. */
        public Builder g(HttpUrl base, String input) {
            okhttp3.HttpUrl parsed = base != null ? base.url.resolve(input) : okhttp3.HttpUrl.get(input);
            if (parsed == null) {
                throw new IllegalArgumentException("Invalid URL: " + input);
            }
            builder = parsed.newBuilder();
            return this;
        }

        /** encodedPath(path). */
        public Builder e(String encodedPath) {
            builder.encodedPath(encodedPath);
            return this;
        }

        /** addQueryParameter(name, value). */
        public Builder b(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        /** build(). */
        public HttpUrl c() {
            return new HttpUrl(builder.build());
        }
    }
}
