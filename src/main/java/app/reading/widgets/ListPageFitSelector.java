/*
 * Selector for list cells that skips the size-fit search of PageFitSelector and returns the first
 * image. It prefers mainImages when that list is non-empty and otherwise uses getImages; a null
 * article or a null image list gives null. Because getImage calls pickBestItem, getImage gets this
 * behaviour too.
 */
package app.reading.widgets;

import android.content.Context;

import java.util.List;

import app.article.Article;
import app.article.Article2;

import kotlin.collections.CollectionsKt;

public final class ListPageFitSelector extends PageFitSelector {
    public ListPageFitSelector(Context context, int i, int i2) {
        super(context, i, i2);
    }

    @Override
    public Article2 pickBestItem(Article article) {
        List<Article2> images;
        if (article == null) {
            return null;
        }
        List<Article2> list = article.mainImages;
        if (list == null || list.isEmpty()) {
            images = article.getImages();
        } else {
            images = article.mainImages;
        }
        if (images != null) {
            return CollectionsKt.firstOrNull(images);
        }
        return null;
    }
}
