package app.issues3;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

/**
 * The library item a library row or reader shows, as the download updates find it.
 */
public class MyLibraryGroupItem {
    public final MyLibraryItem item;

    public MyLibraryGroupItem(MyLibraryItem item) {
        this.item = item;
    }
}
