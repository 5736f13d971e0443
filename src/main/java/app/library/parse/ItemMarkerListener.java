/*
 * Stores the element's text as enableSmart of the item currently in the Holder, and does nothing
 * while the holder is empty.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;

public class ItemMarkerListener implements EndTextElementListener {

    public final Holder holder;

    public ItemMarkerListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so unlike the flag
        // listeners, "1" gives false here.
        if (this.holder.value != null) {
            ((MyLibraryItem) this.holder.value).enableSmart = Boolean.parseBoolean(body);
        }
    }

}
