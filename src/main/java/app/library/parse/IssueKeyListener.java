/*
 * Sets issueId of the item currently held to the element's text and looks up that id's last-opened
 * date through IssueStatsQuery; both are skipped when no item is held.
 */
package app.library.parse;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.Holder;
import app.library.db.IssueStatsQuery;

public class IssueKeyListener implements EndTextElementListener {

    public final Holder holder;

    public IssueKeyListener(MyLibraryCatalog catalog, Holder<MyLibraryItem> holder) {
        this.holder = holder;
    }

    public void end(String body) {
        // Filling lastOpenedDate here lets StatsUpdateTask see that the issue was opened before
        // and skip recording it again.
        if (this.holder.value != null) {
            ((MyLibraryItem) this.holder.value).issueId = body;
            ((MyLibraryItem) this.holder.value).lastOpenedDate = IssueStatsQuery.getLastOpenedDate(body);
        }
    }

}
