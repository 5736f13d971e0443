/*
 * Sets isSelected on the held item from the element's text, and ignores the text when the holder
 * is empty.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;

public class ItemFlagTwoListener implements EndTextElementListener {

    public final Holder holder;

    public ItemFlagTwoListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        // The body must be exactly "1" for true; "0", "true" or " 1" all store false.
        if (this.holder.value != null) {
            ((MyLibraryItem) this.holder.value).isSelected = "1".equals(body);
        }
    }

}
