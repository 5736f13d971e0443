package app.library.parse;

import android.sax.EndTextElementListener;

import app.access.Holder;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

/**
 * Sets the item's onenote-disabled flag to whether the element text is "1".
 */
public class VFlagListener implements EndTextElementListener {
    /**
     * Holds the item being parsed.
     */
    public final Holder<MyLibraryItem> holder;

    /**
     * @param catalog unused
     * @param holder  holds the item being parsed
     */
    public VFlagListener(final MyLibraryCatalog catalog,
                         final Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    /**
     * Text arriving before an item is set in the holder is dropped.
     */
    @Override
    public void end(final String body) {
        if (holder.value != null) {
            holder.value.onenoteDisabled = "1".equals(body);
        }
    }
}
