// Stands in for OkHttp's okhttp3.MediaType (with its Companion factory) under the name the code uses;
// hands on to the real MediaType.
package http;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

import okhttp3.MediaType;

public final class ContentType {
    public static final Factory FACTORY = new Factory();
    /** type/subtype, as MediaType reads it. */
    public static final Pattern PATTERN = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final MediaType mediaType;

    private ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public Charset charset(Charset defaultValue) {
        return mediaType.charset(defaultValue);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }

    public static final class Factory {
        /** The content type of this text, or null when it is not one. */
        public static ContentType parse(String value) {
            MediaType mediaType = MediaType.parse(value);
            return mediaType != null ? new ContentType(mediaType) : null;
        }
    }
}
