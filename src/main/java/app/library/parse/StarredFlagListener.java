/*
 * SAX end-of-element listener that sets isStarred on the item in the holder: only the exact text
 * "1" gives true, any other text gives false, and an empty holder leaves everything unchanged.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import app.access.Holder;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

public class StarredFlagListener implements EndTextElementListener {

    public final Holder holder;

    public StarredFlagListener(MyLibraryCatalog cat, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        Object value = holder.value;
        if (value != null)
            ((MyLibraryItem) value).isStarred = "1".equals(body);
    }
}
