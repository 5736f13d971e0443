package app.bookmarks;

import app.selection.SelectionModel;

/**
 * Popup over a text selection in an article; the listener is told which selection was chosen.
 */
public final class BookmarksPopup {

    public interface Listener {
        void onSelected(SelectionModel.ItemSelection selection);
    }

    private BookmarksPopup() {
    }
}
