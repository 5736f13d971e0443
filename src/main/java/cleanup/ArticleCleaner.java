package cleanup;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

/**
 * Drops what an issue holds in memory about its articles before its activation is read again, so
 * the articles are indexed afresh from the new data (expunged ones included).
 */
public final class ArticleCleaner {

    private ArticleCleaner() {
    }

    public static void clean(MyLibraryItem item) {
        if (item != null) {
            item.articleIndex = null;
        }
    }
}
