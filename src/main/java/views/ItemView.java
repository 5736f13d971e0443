package views;

import app.issues3.MyLibraryGroupItem;

/**
 * A view that shows one My Library item and follows its download.
 */
public interface ItemView {
    MyLibraryGroupItem getMyLibraryGroupItem();

    /** The item's download progress changed. */
    void onProgressChanged();
}
