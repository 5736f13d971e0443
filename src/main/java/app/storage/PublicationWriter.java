package app.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes which supplement belongs to which publication, in the same columns as the editions.
 */
public final class PublicationWriter {

    private PublicationWriter() {
    }

    /** A failed insert is only printed, so the catalogue transaction still commits. */
    public static void writeSupplement(SQLiteDatabase db, long serviceId, String parentCid, String supplementCid) {
        ContentValues cv = new ContentValues();
        cv.put("cid", supplementCid);
        cv.put("parent_cid", parentCid);
        cv.put("service_id", serviceId);
        try {
            db.insert("newspaper_supplement", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
