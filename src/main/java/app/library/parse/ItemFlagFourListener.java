/*
 * Sets isPinned on the item currently in the Holder from the element's text, leaving things alone
 * when the holder is empty.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;

public class ItemFlagFourListener implements EndTextElementListener {

    public final Holder holder;

    public ItemFlagFourListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        // Exact comparison: only the text "1" yields true; "01", " 1" or "yes" all yield false.
        if (this.holder.value != null) {
            ((MyLibraryItem) this.holder.value).isPinned = "1".equals(body);
        }
    }

}
