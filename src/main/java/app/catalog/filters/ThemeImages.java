package app.catalog.filters;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.articles.FeedResultMapper;
import app.rx.AppRxHolder;
import gl.a_2;
import jk.v_2;
import vk.i_2;

public class ThemeImages {
    @SerializedName("colorImageId")
    public String colorImageId;
    @SerializedName("whiteImageId")
    public String whiteImageId;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;

    public static class ThemeImageLoader {
        /**
         * Each call builds a new stream over the shared subject; requireNonNull fails fast if the
         * subject is not set up.
         */
        public static v_2<String> load(final String id, final int size) {
            a_2 subject = AppRxHolder.getSubject();
            Objects.requireNonNull(subject);
            return new i_2<>(subject, 0L, null)
                    .p(new FeedResultMapper(id, size));
        }
    }
    /**
     * A theme image's link at the given height, read when asked for: it waits for the image
     * server's base URL (ThemeImageLoader), which the subject holds once known.
     */
    public static final class ImageUrl {
        public static java.util.function.Supplier<String> create(final String id, final int size) {
            return () -> ThemeImageLoader.load(id, size).blockingGet();
        }

        public java.util.function.Supplier<String> imageUrl(String id, int size) {
            return create(id, size);
        }
    }

    /** ImageUrl under the companion name some callers read it by. */
    public static final ImageUrl Companion = new ImageUrl();
}
