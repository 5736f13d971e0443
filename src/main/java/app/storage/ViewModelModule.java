package app.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * The catalogue publications stored for a service.
 */
public final class ViewModelModule {

    private ViewModelModule() {
    }

    /** Drops every publication row of the service, ahead of writing a fresh catalogue. */
    public static void deleteData(SQLiteDatabase db, long serviceId) {
        try {
            db.delete("newspapers", "service_id=?", new String[]{String.valueOf(serviceId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
