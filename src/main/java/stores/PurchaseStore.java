package stores;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The links of a service's custom catalogue: which publication (cid) sits at which position of
 * which category or section. The catalogue sync rewrites them in one transaction.
 */
public class PurchaseStore {
    public static final String TABLE = "category_links";

    public PurchaseStore() {
    }

    /** Links a publication into a category at the given position; a failed insert is only printed. */
    public void insertLink(SQLiteDatabase db, long serviceId, String categoryName, int order, String cid) {
        ContentValues cv = new ContentValues();
        cv.put("service_id", serviceId);
        cv.put("category_name", categoryName);
        cv.put("order_num", order);
        cv.put("cid", cid);
        try {
            db.insert(TABLE, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Removes every link of the service, before its catalogue is written again. */
    public void search(SQLiteDatabase db, long serviceId) {
        try {
            db.delete(TABLE, "service_id=?", new String[]{String.valueOf(serviceId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
