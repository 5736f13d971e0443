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
}
