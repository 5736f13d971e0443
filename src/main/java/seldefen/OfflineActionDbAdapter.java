/*
 * Stores and removes queued offline actions in the offline_actions table, with every row scoped by
 * service_id. toContentValues builds a row from a service and an action, the delete methods remove
 * rows by type or by action id, and queryAction finds one row matching service, type and item. The
 * delete methods take the session database and return quietly when none is open.
 */
package seldefen;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.pressreader.android.core.Service;

import app.di.AppContainer;

import app.logging.AppLog;

import app.format.MessageFormat;

import app.db.BaseDbAdapter;

import offline.actions.OfflineAction;

public class OfflineActionDbAdapter extends BaseDbAdapter
{
    protected OfflineActionDbAdapter()
    {
        super(0);
    }

    public static ContentValues toContentValues(Service service, OfflineAction action)
    {
        ContentValues values = new ContentValues();
        values.put("service_id", service.serviceId);
        values.put("action_type", action.getActionType());
        values.put("action_on_item", action.getItemId());
        // The payload is stored as its toString() text.
        values.put("action_data", action.payload.toString());
        return values;
    }

    public static void deleteActionsOfType(Service service, int type)
    {
        SQLiteDatabase db = AppContainer.getInstance().sessionProvider.getDatabase();
        // With no open database, nothing is deleted and nothing is logged.
        if (db == null) return;
        try
        {
            // The values are bound through ? placeholders as strings, and the deleted-row count is
            // discarded.
            db.delete(
                    "offline_actions",
                    "action_type=? and service_id=?",
                        new String[] { String.valueOf(type), String.valueOf(service.serviceId) });
        }
        catch (SQLiteException e)
        {
            AppLog.error("OfflineActionDbAdapter", MessageFormat.format("Deleting offline actions of type ", type, " from DB failed"), e);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteActionById(Service service, long actionId)
    {
        SQLiteDatabase db = AppContainer.getInstance().sessionProvider.getDatabase();
        if (db == null) return;
        try
        {
            db.delete(
                    "offline_actions",
                    "action_id=? and service_id=?",
                        new String[]{String.valueOf(actionId), String.valueOf(service.serviceId)});
        }
        catch (SQLiteException e)
        {
            AppLog.error("OfflineActionDbAdapter", "Deleting action with id = " + actionId + " from DB failed", e);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Cursor queryAction(Service service, OfflineAction action)
    {
        // Only the constant table and column names go into the SQL text, and the three values are
        // bound as parameters. limit 1 returns at most one row even when duplicates exist.
        String query = String.format("select * from %s where %s=? and %s=? and %s=? limit 1",
                "offline_actions",
                "service_id",
                "action_type",
                "action_on_item");

        // getItemId is bound without String.valueOf, so it already yields a String. The caller
        // receives the Cursor and is responsible for closing it.
        return rawQuery(query, new String[] { String.valueOf(service.serviceId),
                String.valueOf(action.getActionType()),
                action.getItemId() });
    }

    /** deleteActionsOfType under the name the offline replay calls once a type has been sent. */
    public static void clearActions(Service service, int type)
    {
        deleteActionsOfType(service, type);
    }
}
