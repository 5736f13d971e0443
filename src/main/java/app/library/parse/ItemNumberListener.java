/*
 * Parses the element's text as an integer into radioStatus of the held item, and skips it while
 * the holder is empty.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;

public class ItemNumberListener implements EndTextElementListener {

    public final Holder holder;

    public ItemNumberListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        // Whitespace is stripped first, so " 1\n" becomes 1, but empty or non-numeric text still
        // makes parseInt throw NumberFormatException.
        if (this.holder.value != null) {
            ((MyLibraryItem) this.holder.value).radioStatus = Integer.parseInt(body.replaceAll("\\s", ""));
        }
    }

}
