package bitmaps;

import android.graphics.Bitmap;

import app.article.Article2;

/**
 * Helpers for the images placed in an article's text.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Builds the bitmap's drawing caches ahead of its first draw.
     */
    public static void prepare(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.prepareToDraw();
        }
    }

    /**
     * The image's own url, asking for the given width when one is known; with appendWidth false or
     * no width the url is used as it is.
     */
    public static String buildImageUrl(Article2 item, int width, boolean appendWidth) {
        String url = item.buildUrl();
        if (url == null || !appendWidth || width <= 0) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&width=" : "?width=") + width;
    }
}
