/*
 * Cancellable task that saves the page a library item was left on and, the first time the reader
 * gets past the first page, records when the issue was opened. It writes current_page_number into
 * the my_library_items row whose ROWID is the item's internalId, then for pages above 1 on items
 * without a lastOpenedDate inserts a my_library_stats row with the current time and reported set
 * to 0, unless IssueStatsQuery already has a date for that issue. Database errors are logged or
 * printed and do not stop the task.
 */
package app.library.parse;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.access.TaskExecutor;
import app.di.AppContainer;
import persistence.DateFormatHolder;
import app.library.db.IssueStatsQuery;
import app.logging.AppLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StatsUpdateTask extends TaskExecutor.CancellableTask {

    public final MyLibraryItem item;
    public final int page;

    public StatsUpdateTask(MyLibraryItem item, String cancellationToken, int page) {
        super(cancellationToken);
        this.item = item;
        this.page = page;
    }

    @Override
    public void run() {
        long internalId = this.item.internalId;
        int currentPage = this.page;
        ThreadLocal<SimpleDateFormat> dateFormat = DateFormatHolder.dateFormat;
        ContentValues values = new ContentValues();
        values.put("current_page_number", Integer.valueOf(currentPage));
        SQLiteDatabase database = AppContainer.getInstance().dbHelper.getDatabase();
        // When getDatabase returns null the page update is skipped without any error.
        if (database != null) {
            try {
                // An update that matches no row changes nothing and raises no error.
                database.update("my_library_items", values, "ROWID = " + internalId, null);
            } catch (SQLiteException e) {
                AppLog.error("MyLibraryItemDbAdapter", "Updating my library item with id = " + internalId + " in DB failed", e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Page 0 or 1 never counts as an opening: page 1 returns here, while page 2 goes on.
        if (page<=1) return;
        // A date already on the item, for example one loaded by IssueKeyListener, means the
        // opening is already on record.
        if (this.item.lastOpenedDate != null) return;

        // record the first opening of the issue
        String issueId = this.item.issueId;
        Date date = new Date();
        // Checks the table as well, since the item's field can be null while a stats row already
        // exists; this keeps a second row from being inserted.
        if (IssueStatsQuery.getLastOpenedDate(issueId) == null) {
            ContentValues statsValues = new ContentValues();
            statsValues.put("issue_id", issueId);
            // open_time uses the default time zone in yyyy-MM-dd HH:mm form; Locale.US keeps ASCII
            // digits, and reported starts at 0.
            statsValues.put("open_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date));
            statsValues.put("reported", Integer.valueOf(0));
            SQLiteDatabase statsDatabase = AppContainer.getInstance().dbHelper.getDatabase();
            if (statsDatabase != null) {
                try {
                    statsDatabase.insert("my_library_stats", null, statsValues);
                } catch (SQLiteException e) {
                    AppLog.error("MyLibraryStatsDbAdapter", "Inserting statistics for issue " + issueId + " into DB failed", e);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
