/*
 * Analytics events are stored as kind and payload rows in a table that is created on first use.
 * insert adds one row, and take reads every payload of one kind in id order, then deletes those
 * rows. Every public method and database() lock this instance, so within one store an insert
 * cannot slip between take's query and its delete.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps analytics events that could not be sent while offline, in the app's database, until they
 * can be.
 */
public class OfflineEventStore {
    private static final String TABLE = "offline_events";

    public final DatabaseHelper helper;
    private boolean tableReady;

    public OfflineEventStore(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * tableReady makes the CREATE run once per instance. IF NOT EXISTS keeps the statement
     * harmless when the table already exists from an earlier run.
     */
    private synchronized SQLiteDatabase database() {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!tableReady) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, payload TEXT)");
            tableReady = true;
        }
        return db;
    }

    public synchronized void insert(String kind, String payload) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("payload", payload);
        database().insert(TABLE, null, values);
    }

    /** Removes and gives every stored event of the kind, oldest first. */
    public synchronized List<String> take(String kind) {
        SQLiteDatabase db = database();
        List<String> payloads = new ArrayList<>();
        // AUTOINCREMENT ids grow with each insert, so sorting by id gives the oldest event first.
        Cursor cursor = db.query(TABLE, new String[]{"payload"}, "kind=?", new String[]{kind}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                payloads.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        // Deletes only after all rows have been read. A kind with no rows gives an empty list and
        // deletes nothing.
        db.delete(TABLE, "kind=?", new String[]{kind});
        return payloads;
    }
}
