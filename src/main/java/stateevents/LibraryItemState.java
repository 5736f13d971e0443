/*
 * Snapshot of a library item for the EventBus. createObservable passes the bus's LibraryItemState
 * flowable to sk.v_2. The one-argument constructor reads count from getStateFlags and tag from
 * getProgress; the other takes both as given. Both constructors start selected as true.
 */
package stateevents;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.rx.EventBus;

public class LibraryItemState {
    public final int count;
    public final MyLibraryItem item;
    public boolean selected;
    public final Object tag;

    public static jk.i_2<LibraryItemState> createObservable() {
        return new sk.v_2<LibraryItemState>(EventBus.INSTANCE.asFlowable(LibraryItemState.class));
    }

    public LibraryItemState(MyLibraryItem myLibraryItem) {
        this.selected = true;
        this.item = myLibraryItem;
        this.count = myLibraryItem.getStateFlags();
        this.tag = myLibraryItem.getProgress();
    }

    public LibraryItemState(MyLibraryItem myLibraryItem, int n, Object object) {
        this.selected = true;
        this.item = myLibraryItem;
        this.count = n;
        this.tag = object;
    }
}
