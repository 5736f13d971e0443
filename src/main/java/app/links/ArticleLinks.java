package app.links;

import android.net.Uri;
import android.text.TextUtils;

import app.article.Article2;

/**
 * Addresses of an article's images at a wanted size.
 */
public final class ArticleLinks {

    private ArticleLinks() {
    }

    /**
     * The image's address asking for the given width in pixels (0 or less keeps the stored size).
     * exactWidth asks for that width; otherwise it is an upper bound. A relative address is
     * resolved against the thumbnail service when there is one. Null when the image has no
     * address. The address is the image's own, or the one its region key or guid gives
     * (Article2.buildUrl).
     */
    public static String createLink(Article2 image, int width, boolean exactWidth) {
        String url = image == null ? null : image.buildUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.contains("://")) {
            String base = Article2.getServiceBaseUrl();
            if (base != null) {
                url = base.endsWith("/") || url.startsWith("/") ? base + url : base + "/" + url;
            }
        }
        if (width <= 0) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter(exactWidth ? "width" : "maxWidth", String.valueOf(width))
                .build().toString();
    }
}
