package app.links;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.io.File;

import app.article.Article;
import app.article.Article2;

/**
 * Finds the downloaded files behind a region of a page.
 */
public final class LinkHelper {

    private LinkHelper() {
    }

    /**
     * The downloaded image of the page that holds the region, at the given zoom (a percentage, 100
     * for the page's own size); null when the region's issue or page is not known.
     */
    public static File getPageImageFile(String dir, Article2 region, int scalePercent) {
        Article article = region != null ? region.issue : null;
        if (article == null || article.issue == null || article.compactLayout == null) {
            return null;
        }
        MyLibraryItem item = article.issue.getLibraryItem();
        if (item == null) {
            return null;
        }
        return item.getPageImageFile(dir, true, article.compactLayout.pageNumber, scalePercent, 0);
    }
}
