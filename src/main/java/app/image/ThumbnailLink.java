/*
 * Wraps a Glide URL whose cache key is a separate string built from "thumbnail" and the second
 * argument instead of the request URL, so lookups in Glide's cache use that string.
 */
package app.image;

import java.util.Objects;

import text.Strings;

import com.bumptech.glide.load.model.GlideUrl;

public class ThumbnailLink extends GlideUrl {

    public String thumbnailUrl;

    public ThumbnailLink(String str, String str2) {
        super(str);
        this.thumbnailUrl = str2;
    }

    /**
     * The request URL joins both arguments through Strings.concat, while the cache key joins only
     * "thumbnail" and str2.
     */
    public static GlideUrl create(String str, String str2) {
        return new ThumbnailLink(Strings.concat(str, str2), Strings.concat("thumbnail", str2));
    }

    @Override
    public String getCacheKey() {
        return this.thumbnailUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality needs the exact same class, equal GlideUrl state and an equal thumbnailUrl, the
        // same parts that hashCode combines.
        if (obj == null || ThumbnailLink.class != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        return Objects.equals(this.thumbnailUrl, ((ThumbnailLink) obj).thumbnailUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.thumbnailUrl);
    }

    @Override
    public String toString() {
        // Shows GlideUrl's own key, the request URL, not the overridden thumbnail key.
        return super.getCacheKey();
    }
    public static GlideUrl createWithThumbnail(String str, String str2) {
        return create(str, str2);
    }
}
