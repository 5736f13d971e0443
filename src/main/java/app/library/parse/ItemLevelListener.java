/*
 * Parses the element's text as an integer into pageCount of the item currently held, doing nothing
 * while the holder is empty.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;

public class ItemLevelListener implements EndTextElementListener {

    public final Holder holder;

    public ItemLevelListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        // Unlike ItemNumberListener, whitespace is not stripped, so " 12" or empty text makes
        // Integer.parseInt throw NumberFormatException.
        if (this.holder.value != null) {
            ((MyLibraryItem) this.holder.value).pageCount = Integer.parseInt(body);
        }
    }

}
