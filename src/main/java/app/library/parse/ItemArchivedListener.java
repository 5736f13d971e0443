/*
 * SAX end-of-text handler that sets isArchived on the library item held in the shared Holder, true
 * only for the text "1". When the holder is empty the text is ignored, and the catalog argument is
 * not kept.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import app.access.Holder;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

public class ItemArchivedListener implements EndTextElementListener {
    public final Holder holder;

    public ItemArchivedListener(MyLibraryCatalog myLibraryCatalog, Holder holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        if (holder.value != null) {
            ((MyLibraryItem) holder.value).isArchived = "1".equals(body);
        }
    }
}
