/*
 * Holds past full-text searches in a SQLite table. The constructor opens the database at once, and
 * callers use that one writable handle.
 */
package app.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The full-text search history, one row per search: the query and when it was made.
 */
public final class SearchHistoryStore extends SQLiteOpenHelper {
    public static final String TABLE = "full_text_search_history";

    public final SQLiteDatabase db;

    public SearchHistoryStore(Context context) {
        super(context, "search_history.db", null, 1);
        // Opening here runs onCreate on a new file, so the table exists when the constructor
        // returns.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, query TEXT NOT NULL, date INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
