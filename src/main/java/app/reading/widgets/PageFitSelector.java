/*
 * Chooses which of an article's images to show at a given size. setDimensions fixes the width and
 * 80% of the height. pickBestItem scales each candidate to that width and compares it with a
 * target box 0.67 times as tall as it is wide. getImage dispatches to pickBestItem, so a subclass
 * that overrides pickBestItem changes getImage as well.
 */
package app.reading.widgets;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import app.article.Article;
import app.article.Article2;
import app.article.Bounds;

import java.util.List;

public class PageFitSelector {
    public int height;
    public int width;

    public void setDimensions(Context context, int i, int i2) {
        // If either value is 0, the display size is used instead, e.g. a 1080x2400 screen gives
        // width 1080 and height 1920.
        if (i == 0 || i2 == 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            this.width = displayMetrics.widthPixels;
            this.height = (int) (((float) displayMetrics.heightPixels) * 0.8f);
            return;
        }
        this.width = i;
        this.height = (int) (((float) i2) * 0.8f);
    }

    public Article2 pickBestItem(Article article) {
        float f;
        // Target box is the full width and 0.67 of it in height, e.g. width 1000 gives 1000x670;
        // max is the tallest scaled height allowed.
        Point point = new Point(this.width, (int) (((float) this.width) * 0.67f));
        Article2 article2 = null;
        float f2 = 0.0f;
        float f3 = 0.0f;
        Bounds bounds = null;
        int max = Math.max(this.width, this.height);
        List<Article2> list = article.mainImages;
        for (Article2 article22 : list != null && !list.isEmpty() ? article.mainImages : article.getImages()) {
            float f4 = ((float) point.x) * 1.0f;
            Bounds bounds2 = article22.layoutRect;
            float f5 = f4 / ((float) bounds2.width);
            float f6 = ((float) bounds2.width) * 1.0f;
            Bounds bounds3 = article22.layoutRect;
            float f7 = f6 / ((float) bounds3.height);
            // A candidate qualifies only if, once scaled to the box width, its height is at most
            // max, it is scaled up at most 7 times and its width is under 4 times its height.
            if (f5 * ((float) bounds3.height) <= ((float) max) && f5 <= 7.0f && f7 < 4.0f) {
                // The first qualifier is kept. A later one replaces it if its width-to-height
                // ratio is closer to 0.67, or if it fits under the box height while the current
                // pick is taller than box height / 0.6. E.g. with width 1000 and height 1600, a
                // 500x500 image scales by 2 to 1000 tall and is kept. A 2000x1000 image then has
                // ratio 2, which is not closer to 0.67 than 1. It also fails the second test
                // because 670/1000 is not under 0.6, so the first image stays.
                if (bounds == null) {
                    f = f7;
                } else if (Math.abs(f7 - 0.67f) < Math.abs(f2 - 0.67f)) {
                    f = f7;
                } else if (article22.layoutRect.height * f5 < ((float) point.y) && ((float) point.y) / (((float) bounds.height) * f3) < 0.6f) {
                    f = f7;
                } else {
                    continue;
                }
                article2 = article22;
                bounds = article2.layoutRect;
                f3 = f5;
                f2 = f;
            }
        }
        // An empty list, or one where no image qualifies, gives null.
        return article2;
    }

    public PageFitSelector(Context context, int i, int i2) {
        setDimensions(context, i, i2);
    }

    /** The best-fitting image of the article (pickBestItem), under the name the feeds call. */
    public Article2 getImage(Article article) {
        return pickBestItem(article);
    }
}
