package app.library.parse;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.concurrent.Callable;

import app.article.Issue2;

/**
 * Loads an item's layout index, reusing the one already loaded unless force is set; the page
 * count follows the loaded index (0 when there is none).
 */
public class IssueFetchSource implements Callable<Issue2> {

    public final MyLibraryItem item;
    public final boolean force;

    public IssueFetchSource(MyLibraryItem item, boolean force) {
        this.item = item;
        this.force = force;
    }

    @Override
    public Issue2 call() throws Exception {
        Issue2 index = item.articleIndex;
        if (index == null || force) {
            Issue2 loaded = Issue2.load(item);
            item.articleIndex = loaded;
            item.pageCount = loaded != null ? loaded.getPages().size() : 0;
            index = item.articleIndex;
        }
        return index;
    }
}
