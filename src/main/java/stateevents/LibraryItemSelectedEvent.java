/*
 * Event naming a selected library item. Kotlin's parameter check rejects null, so item is never
 * null.
 */
package stateevents;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryItemSelectedEvent {
    public final MyLibraryItem item;

    public LibraryItemSelectedEvent(MyLibraryItem myLibraryItem) {
        Intrinsics.checkNotNullParameter(myLibraryItem, "item");
        this.item = myLibraryItem;
    }
}
