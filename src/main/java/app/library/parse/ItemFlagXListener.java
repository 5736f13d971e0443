package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;

/**
 * Reads the item's copy-article-disabled element into copyArticleDisabled.
 */
public class ItemFlagXListener implements EndTextElementListener {

    public final Holder holder;

    public ItemFlagXListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        // When no item is held, the text is ignored.
        if (this.holder.value != null) {
            ((MyLibraryItem) this.holder.value).copyArticleDisabled = "1".equals(body);
        }
    }

}
