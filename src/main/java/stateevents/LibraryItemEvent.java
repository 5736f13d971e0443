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
    /** An item's state changed without a particular event type (eventType stays null); flags and marker are unused. */
    public LibraryItemEvent(MyLibraryItem item, int flags, Object marker) {
        this(item, (LibraryItemEventType) null);
    }
}
