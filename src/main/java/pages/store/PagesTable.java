/*
 * Static helpers for the "pages" SQLite table, whose rows are keyed by the owning MyLibraryItem's
 * internalId. deletePages removes all of an item's rows, and queryPages returns them ordered by
 * page_number. Both use the database from AppContainer's dbHelper.
 */
package pages.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.di.AppContainer;

import database.BaseTable;

public class PagesTable extends BaseTable {
    /**
     * Index on my_library_item_id, the column both helpers filter on.
     */
    public static final String[] createIndexStatements = {"CREATE INDEX pages_idx_by_my_library_item_id ON pages(my_library_item_id);"};

    public static void deletePages(MyLibraryItem myLibraryItem) {
        SQLiteDatabase database = AppContainer.getInstance().dbHelper.getDatabase();
        // When no database is available, nothing is deleted.
        if (database != null) {
            try {
                database.delete("pages", "my_library_item_id = " + myLibraryItem.internalId, null);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    public static Cursor queryPages(MyLibraryItem myLibraryItem) {
        // The internalId is bound as a selection argument. Rows come back sorted by page_number,
        // with the columns "DISTINCT page_number" and "*".
        return query(AppContainer.getInstance().dbHelper.getDatabase(), "pages", new String[]{"DISTINCT page_number", "*"}, "my_library_item_id = ?", new String[]{String.valueOf(myLibraryItem.internalId)}, "page_number");
    }

    protected PagesTable() {
        // Protected, so the class is used through its static methods or subclasses; the 0 goes to
        // BaseTable.
        super(0);
    }
}
