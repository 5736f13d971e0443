package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Queries that tolerate a missing database: without one, or when the query fails, the cursor is
 * null.
 */
public final class SqlQueries {

    private SqlQueries() {
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        if (db == null) {
            return null;
        }
        try {
            return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
