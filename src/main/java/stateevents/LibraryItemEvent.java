package stateevents;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

/**
 * Tells whether a library item was opened or its PDF is ready.
 */
public class LibraryItemEvent {
    public MyLibraryItem item;
    public LibraryItemEventType eventType;

    public enum LibraryItemEventType {
        IS_OPENED,
        PDF_READY
    }

    public LibraryItemEvent(MyLibraryItem item, LibraryItemEventType event) {
        this.item = item;
        this.eventType = event;
    }
}
