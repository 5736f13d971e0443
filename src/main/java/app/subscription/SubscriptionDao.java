/*
 * Writes rows of the subscriptions table through the database that dbProvider supplies.
 * deleteByService removes one service's rows by service_name, and insertAll adds a list of items
 * inside one transaction. The sync task in ServiceTask calls them in that order to replace a
 * service's rows.
 */
package app.subscription;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.db.BaseDao;

public class SubscriptionDao extends BaseDao {

    public final DatabaseHelper dbProvider;

    public SubscriptionDao(DatabaseHelper dbProvider) {
        super(3);
        this.dbProvider = dbProvider;
    }

    /**
     * Deletes each row whose service_name equals the service's name; when no rows match, nothing
     * is removed and no error is raised.
     */
    public void deleteByService(Service service) {
        SQLiteDatabase db = this.dbProvider.getDatabase();
        db.delete(
                "subscriptions",
                "service_name=?",
                new String[]{service.getName()}
        );
    }

    public void insertAll(List<SubscriptionItem> subscriptions) {
        SQLiteDatabase db = dbProvider.getDatabase();
        try {
            db.beginTransaction();

            // One ContentValues is reused and cleared for each item, so no column from the
            // previous row carries over.
            ContentValues values = new ContentValues();
            for (SubscriptionItem item : subscriptions) {
                values.clear();
                values.put("id", item.id);
                values.put("service_name", item.serviceName);
                values.put("cid", item.cid);
                values.put("title", item.title);
                values.put("country", item.country);
                values.put("language", item.language);

                // A row that fails to insert makes insert return -1, and the loop continues with
                // the next item.
                db.insert("subscriptions", null, values);
            }
            // The transaction is marked successful only after every item is inserted; if an
            // exception comes first, endTransaction in finally rolls back every insert of this
            // call. An empty list commits an empty transaction.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
