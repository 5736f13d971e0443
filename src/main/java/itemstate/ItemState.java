package itemstate;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.Date;
import java.util.List;

/**
 * The reading state of one issue as the account keeps it on the server: the page last read and
 * when it was last opened, so another device can continue where the reader stopped.
 */
public final class ItemState {
    public final String cid;
    public final Date issueDate;
    public final int currentPage;
    public final Date lastOpened;

    public ItemState(String cid, Date issueDate, int currentPage, Date lastOpened) {
        this.cid = cid;
        this.issueDate = issueDate;
        this.currentPage = currentPage;
        this.lastOpened = lastOpened;
    }

    public boolean matches(MyLibraryItem item) {
        return !TextUtils.isEmpty(cid) && cid.equals(item.getCid())
                && issueDate != null && issueDate.equals(item.getIssueDate());
    }

    /**
     * Gives the item the state kept for it, when there is one and it is newer than the item's own
     * last opening; other items are left as they are.
     */
    public static void apply(List<ItemState> states, MyLibraryItem item) {
        if (states == null || item == null) {
            return;
        }
        for (ItemState state : states) {
            if (!state.matches(item)) {
                continue;
            }
            if (state.lastOpened != null && (item.lastOpenedDate == null || state.lastOpened.after(item.lastOpenedDate))) {
                item.lastOpenedDate = state.lastOpened;
                if (state.currentPage > 0 && state.currentPage != item.currentPageNumber) {
                    item.setCurrentPageNumber(state.currentPage);
                }
            }
            return;
        }
    }
}
