/*
 * Copies the element's text unchanged into accessKey of the item currently in the Holder, skipping
 * it when no item is held.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;

public class ItemNameListener implements EndTextElementListener {

    public final Holder holder;

    public ItemNameListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        // The text is stored as it arrives, whitespace included, and overwrites any accessKey set
        // by an earlier element.
        if (this.holder.value != null) {
            ((MyLibraryItem) this.holder.value).accessKey = body;
        }
    }

}
