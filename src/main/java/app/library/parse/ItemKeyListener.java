/*
 * Copies the element's text unchanged into title of the item currently in the Holder, skipping it
 * when the holder is empty.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;

public class ItemKeyListener implements EndTextElementListener{

    public final Holder holder;

    public ItemKeyListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        // No trimming here, so leading or trailing whitespace in the element ends up in the title.
        if (this.holder.value != null) {
            ((MyLibraryItem) this.holder.value).title = body;
        }
    }

}
