package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.viewpager.widget.ViewPager;

/**
 * Full-screen pager over an article's images; a single tap shows or hides the captions.
 */
public class ArticleGallery extends ViewPager {
    /**
     * Whether the captions are hidden; toggled by a single tap on an image.
     */
    public boolean detailsHidden;

    public ArticleGallery(Context context) {
        super(context);
    }

    public ArticleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width to request images at: the gallery's own width once laid out, else the screen's.
     */
    public static int getDisplayWidth(ArticleGallery gallery) {
        int width = gallery.getWidth();
        if (width > 0) {
            return width;
        }
        DisplayMetrics metrics = gallery.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
