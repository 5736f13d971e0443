package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the classes that read and write one table of the app's database.
 */
public abstract class BaseDao {
    /**
     * Which table family the access object serves (as its subclass passes it).
     */
    public final int kind;

    protected BaseDao(int kind) {
        this.kind = kind;
    }

    /**
     * Rows of the table matching the selection, in the given order; null when there is no
     * database.
     */
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        if (db == null) {
            return null;
        }
        return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }
}
