package rb;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

/**
 * Posted on the event bus once a library item has finished downloading.
 */
public class IssueDownloadedEvent {
    public final MyLibraryItem item;

    public IssueDownloadedEvent(MyLibraryItem item) {
        this.item = item;
    }
}
