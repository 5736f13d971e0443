package app.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * The catalogue categories stored for a service (CategoryWriter writes them).
 */
public final class MyLibraryDocumentItem {

    private MyLibraryDocumentItem() {
    }

    /** Drops every category row of the service, ahead of writing a fresh catalogue. */
    public static void search(SQLiteDatabase db, long serviceId) {
        try {
            db.delete("categories", "service_id=?", new String[]{String.valueOf(serviceId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
