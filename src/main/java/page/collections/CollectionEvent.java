package page.collections;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/**
 * Something done to a collection in the collection screens, sent over the event bus. kind: 0 asks
 * to delete it, 1 asks for a new one, 3 asks to edit it, 4 picks it, 5 changes the selection,
 * 6 opens it.
 */
public final class CollectionEvent {
    public static final int DELETE = 0;
    public static final int CREATE = 1;
    public static final int EDIT = 3;
    public static final int PICK = 4;
    public static final int SELECTION_CHANGED = 5;
    public static final int OPEN = 6;

    public final int kind;
    public final Collection collection;
    /** Whatever else the sender passes along; may be null. */
    public final Object extra;

    public CollectionEvent(int kind, Collection collection, Object extra) {
        this.kind = kind;
        this.collection = collection;
        this.extra = extra;
    }
}
