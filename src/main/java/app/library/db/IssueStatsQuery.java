/*
 * Reads and deletes rows of my_library_stats in the session database, which database() fetches
 * anew on each call. getStats queries open_time and reported for one issue id, reads only the
 * first matching row, parses the time with a fixed pattern, and logs any failure before returning
 * null. getLastOpenedDate builds on getStats, while delete and clearStats both pass straight to
 * deleteStats.
 */
package app.library.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.di.AppContainer;
import app.logging.AppLog;

/**
 * Reads and deletes the reading statistics of issues (table my_library_stats: issue_id,
 * open_time as "yyyy-MM-dd HH:mm", reported 0 or 1).
 */
public final class IssueStatsQuery {

    /** When an issue was first opened and whether that was reported. */
    public static final class Stats {
        public final Date openTime;
        public final boolean reported;

        public Stats(Date openTime, boolean reported) {
            this.openTime = openTime;
            this.reported = reported;
        }
    }

    private IssueStatsQuery() {
    }

    private static SQLiteDatabase database() {
        // A session without an open database gives null here, and every caller then returns early
        // without touching storage.
        return AppContainer.getInstance().sessionProvider.getDatabase();
    }

    /** The issue's row, or null when it has none or no database is open. */
    public static Stats getStats(String issueId) {
        SQLiteDatabase db = database();
        if (db == null || issueId == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // The id is bound as a selection argument, and only the first row the query returns is
            // used.
            cursor = db.query("my_library_stats", new String[]{"open_time", "reported"}, "issue_id=?",
                    new String[]{issueId}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // An unreadable time still yields a Stats, with a null openTime, rather than a null
            // result.
            Date openTime = parseTime(cursor.getString(0));
            // Only a stored 1 counts as reported; 0, 2 or any other value reads false.
            return new Stats(openTime, cursor.getInt(1) == 1);
        } catch (Exception e) {
            AppLog.error("MyLibraryStatsDbAdapter", "Reading statistics for issue " + issueId + " failed", e);
            return null;
        } finally {
            if (cursor != null) {
                // The finally block closes the cursor on every path: the early null return, a
                // success or an exception.
                cursor.close();
            }
        }
    }

    /** When the issue was first opened, or null when that is not recorded. */
    public static Date getLastOpenedDate(String issueId) {
        Stats stats = getStats(issueId);
        return stats != null ? stats.openTime : null;
    }

    public static void deleteStats(String issueId) {
        SQLiteDatabase db = database();
        if (db == null || issueId == null) {
            return;
        }
        try {
            // Removes every row with this id; when there are none, nothing happens and no error is
            // logged.
            db.delete("my_library_stats", "issue_id=?", new String[]{issueId});
        } catch (Exception e) {
            AppLog.error("MyLibraryStatsDbAdapter", "Deleting statistics for issue " + issueId + " failed", e);
        }
    }

    public static void delete(String issueId) {
        deleteStats(issueId);
    }

    public static void clearStats(String issueId) {
        deleteStats(issueId);
    }

    private static Date parseTime(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Locale.US keeps parsing independent of the device locale, and parse(String) ignores
            // any text after the matched minutes.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
