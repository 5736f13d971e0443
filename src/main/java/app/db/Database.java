package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.di.AppContainer;
import app.logging.AppLog;

/**
 * Queries on the app's database, which the session manager opens.
 */
public class Database {

    /** The rows of a query with bound arguments; null when there is no database or it fails. */
    public static Cursor rawQuery(String sql, String[] selectionArgs) {
        SQLiteDatabase db = AppContainer.getInstance().sessionProvider.getDatabase();
        if (db == null) {
            return null;
        }
        try {
            return db.rawQuery(sql, selectionArgs);
        } catch (SQLiteException e) {
            AppLog.error("Database", "Query failed: " + sql, e);
            return null;
        }
    }
}
