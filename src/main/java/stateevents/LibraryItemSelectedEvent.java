package stateevents;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import u5.d1_2;

public final class LibraryItemSelectedEvent {
    public final MyLibraryItem item;

    /**
     * Rejects a null item when the event is built.
     */
    public LibraryItemSelectedEvent(MyLibraryItem myLibraryItem) {
        d1_2.n(myLibraryItem, "item");
        this.item = myLibraryItem;
    }
}
