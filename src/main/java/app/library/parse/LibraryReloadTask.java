/*
 * Cancellable task that deletes every item in the catalog and then calls the catalog's cleanup of
 * reported stats.
 */
package app.library.parse;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.TaskExecutor;

import java.util.ArrayList;

public class LibraryReloadTask extends TaskExecutor.CancellableTask {

    public final MyLibraryCatalog manager;

    public LibraryReloadTask(MyLibraryCatalog manager, String cancellationToken) {
        super(cancellationToken);
        this.manager = manager;
    }

    @Override
    public void run() {

        // Loops over a fresh list built from getItemsCopy, so the loop is unaffected if deleteItem
        // changes the catalog's items.
        ArrayList<MyLibraryItem> items = new ArrayList<>(manager.getItemsCopy());

        for (MyLibraryItem item : items) {
            item.deleteItem();
        }

        // Runs only after all items have been deleted.
        MyLibraryCatalog.cleanupReportedStats(manager);
    }
}
