package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * Base of the table helpers: holds the shared query that the tables run on the app database.
 */
public abstract class BaseTable {

    protected BaseTable(int flags) {
    }

    /**
     * Runs a plain query on the table; without a database, or when SQLite fails, there is no cursor.
     */
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        if (db == null) {
            return null;
        }
        try {
            return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
