/*
 * Mutable wrapper that carries one library item to DownloadConsumer's kind 1.
 */
package download;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

public class LibraryItemHolder {

    public MyLibraryItem libraryItem;

    public LibraryItemHolder(MyLibraryItem libraryItem) {
        this.libraryItem = libraryItem;
    }
}
