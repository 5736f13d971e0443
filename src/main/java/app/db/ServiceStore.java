package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;

import app.di.AppContainer;

/**
 * Writes a service's row of the services table, the row ServiceRepository reads back on start.
 * The url, opt-out and offline flags live in the "services" preferences, which the service's
 * setters keep.
 */
public final class ServiceStore {

    private ServiceStore() {
    }

    /**
     * Replaces the service's row; a storage failure is only logged.
     */
    public static void save(Service service) {
        SQLiteDatabase database = AppContainer.getInstance().dbHelper.getDatabase();
        if (database == null || service == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", String.valueOf(service.serviceId));
        values.put("name", service.getName());
        values.put("display_name", service.displayName);
        values.put("client_name", service.clientName);
        values.put("application_url", service.applicationUrl);
        values.put("user_name", service.userName);
        values.put("activation_number", service.activationNumber);
        values.put("activation_type", service.accountType == Service.AccountType.RegisteredUser ? 1 : 0);
        values.put("activation_id", service.getActivationId());
        values.put("online_view_url", service.onlineViewUrl);
        values.put("logon_name", service.logonName);
        values.put("full_name", service.preferredName);
        values.put("photo_url", service.photoUrl);
        values.put("account_number", String.valueOf(service.accountNumber));
        values.put("user_info", service.userInfo != null && service.userInfo.rawData != null ? service.userInfo.rawData.toString() : null);
        try {
            database.beginTransaction();
            try {
                // The row id is the service's id: a new service takes the id of its new row.
                if (service.serviceId == 0) {
                    service.serviceId = database.insertOrThrow("services", null, values);
                    values.put("id", String.valueOf(service.serviceId));
                }
                database.update("services", values, "ROWID=?", new String[]{String.valueOf(service.serviceId)});
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
