/*
 * Parses the element text as the item's layout version and, when the constructor's flag is set and
 * the number differs from the previous one, calls onRevisionChanged on the owner; for example, 3
 * then 4 notifies, while 3 then 3 does not.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

public final class IntChangeTextListener implements EndTextElementListener {
    public final boolean notifyOnChange;
    public final MyLibraryItemDownloader owner;

    public IntChangeTextListener(MyLibraryItemDownloader owner, boolean notifyOnChange) {
        this.owner = owner;
        this.notifyOnChange = notifyOnChange;
    }

    @Override
    public void end(final String body) {
        MyLibraryItem item = owner.item;
        int previous = item.layoutVersion;
        item.layoutVersion = Integer.parseInt(body);
        if (notifyOnChange && previous != owner.item.layoutVersion) {
            owner.onRevisionChanged();
        }
    }
}
