/*
 * Stores the element's text, with all whitespace removed, as origin of the item currently in the
 * Holder; text arriving while the holder is empty is dropped.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;

public class ItemCodeListener implements EndTextElementListener {

    public final Holder holder;

    public ItemCodeListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        // Example: " a b\n" becomes "ab"; an all-whitespace body becomes the empty string.
        if (this.holder.value != null) {
            ((MyLibraryItem) this.holder.value).origin = body.replaceAll("\\s", "");
        }
    }

}
