package app.bookmarks;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.HashSet;
import java.util.List;

import adapters.BookmarksAdapter;
import app.rx.EventBus;
import page.collections.CollectionEvent;

/**
 * The rows of the bookmarks dialog: tapping a collection picks it (a CollectionEvent of kind 4).
 */
public final class BookmarksListAdapter extends BookmarksAdapter {
    public final BookmarksDialog dialog;

    public BookmarksListAdapter(BookmarksDialog dialog, List<Collection> items) {
        super(items, new HashSet<>());
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(Collection collection) {
        EventBus.EventBusInstance.post(new CollectionEvent(CollectionEvent.PICK, collection, null));
    }
}
