/*
 * Persists pending offline actions in the offline_actions SQLite table and reads them back as
 * typed action objects. insertAction, updateAction and updateActionData write rows through the
 * session's database; each returns the row id or the number of affected rows, or -1 when there is
 * no database or the write throws. queryActions, findAction and loadActions read rows, and
 * createAction turns each row into the class matching its action-type code. The constructor starts
 * a connectivity subscription, and every subscription the store holds sits in one
 * CompositeDisposable, reachable under two names.
 */
package app.offline;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import analytics2.CompositeAnalyticsTracker;
import app.article3.ResultConsumer;
import app.db.Database;
import app.di.AppContainer;
import app.logging.AppLog;
import app.access.NetworkUtils;

import collections.CollectionsRepository;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.CompositeDisposable;

import offline.actions.AddToCollectionAction;
import offline.actions.CommentReportAction;
import offline.actions.CreateCollectionAction;
import offline.actions.DeleteCollectionAction;
import offline.actions.DeleteCommentAction;
import offline.actions.EditCollectionAction;
import offline.actions.OfflineAction;
import offline.actions.PostCommentAction;
import offline.actions.VoteArticleAction;
import offline.actions.VoteCommentAction;

import seldefen.OfflineActionDbAdapter;

import io.reactivex.internal.functions.Functions;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class OfflineActionStore {
    public final CollectionsRepository repository;
    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    public volatile boolean syncing;
    public CompositeDisposable subscriptions;
    /** The same disposables as subscriptions, under the name the replay reads. */
    public CompositeDisposable disposables;

    public OfflineActionStore(CollectionsRepository repository2) {
        this.repository = repository2;
        // Both names point to the same composite, so disposing either one covers everything that
        // was added through the other.
        this.subscriptions = this.disposables = new CompositeDisposable();
        // Subscribes a ResultConsumer bound to this store to the connectivity status stream, using
        // the computation scheduler and a five-second setting; its disposable lives in the shared
        // composite.
        this.subscriptions.add(NetworkUtils.connectivityStatus.l(Schedulers.computation()).f(5, TimeUnit.SECONDS).n(new ResultConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * Returns the new row id, or -1 when there is no session database, when the insert fails, or
     * when it throws.
     */
    public static long insertAction(Service service, OfflineAction offlineAction) {
        CompositeAnalyticsTracker analyticsTracker = AppContainer.getInstance().analyticsTracker;
        String pageUrl = offlineAction.getPageUrl();
        // Both checks run before any database work: a missing tracker or a null page URL throws
        // instead of writing.
        Objects.requireNonNull(analyticsTracker);
        Intrinsics.checkNotNullParameter(pageUrl, "pageURL");
        SQLiteDatabase database = AppContainer.getInstance().sessionProvider.getDatabase();
        long rowId = -1;
        if (database != null) {
            ContentValues contentValues = OfflineActionDbAdapter.toContentValues(service, offlineAction);
            try {
                rowId = database.insert("offline_actions", null, contentValues);
            } catch (SQLiteException e) {
                // Write errors are logged and swallowed, so the caller sees only the -1 result.
                AppLog.error("OfflineActionDbAdapter", "Inserting action for item " + offlineAction.itemId() + " into DB failed", e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rowId;
    }

    /**
     * Returns every action of the given type code for the service, in cursor order; the list is
     * empty when there are no rows or the query returns no cursor.
     */
    public static List<OfflineAction> queryActions(Service service, int i2) {
        // The format yields "select * from offline_actions where service_id=? and action_type=?",
        // with both values bound as strings.
        Cursor rawQuery = Database.rawQuery(String.format("select * from %s where %s=? and %s=?", new Object[]{"offline_actions", "service_id", "action_type"}), new String[]{String.valueOf(service.serviceId), String.valueOf(i2)});
        ArrayList arrayList = new ArrayList();
        if (rawQuery != null) {
            while (rawQuery.moveToNext()) {
                arrayList.add(createAction(i2, rawQuery));
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Looks up the stored row matching the given action and rebuilds it as the same action type;
     * returns null when no row matches.
     */
    public static OfflineAction findAction(OfflineAction offlineAction, Service service) {
        Cursor queryAction = OfflineActionDbAdapter.queryAction(service, offlineAction);
        OfflineAction offlineAction2 = null;
        // Only the first matching row is used; the cursor is closed whether or not a row exists.
        if (queryAction != null && queryAction.moveToFirst()) {
            offlineAction2 = createAction(offlineAction.actionType(), queryAction);
        }
        if (queryAction != null) {
            queryAction.close();
        }
        return offlineAction2;
    }

    /**
     * Maps the type codes 1 to 8 to their action classes; any other code, such as 0 or 9, becomes
     * a VoteArticleAction. The cursor must already be positioned on a row.
     */
    public static OfflineAction createAction(int i2, Cursor cursor) {
        switch (i2) {
            case 1:
                return new VoteCommentAction(cursor);
            case 2:
                return new CommentReportAction(cursor);
            case 3:
                return new DeleteCommentAction(cursor);
            case 4:
                return new PostCommentAction(cursor);
            case 5:
                return new AddToCollectionAction(cursor);
            case 6:
                return new DeleteCollectionAction(cursor);
            case 7:
                return new EditCollectionAction(cursor);
            case 8:
                return new CreateCollectionAction(cursor);
            default:
                return new VoteArticleAction(cursor);
        }
    }

    /**
     * Rewrites the whole row whose action_id matches, using the same column values as an insert;
     * returns the affected row count (0 when no row has that id), or -1 on failure.
     */
    public static long updateAction(Service service, OfflineAction offlineAction, long actionId) {
        CompositeAnalyticsTracker analyticsTracker = AppContainer.getInstance().analyticsTracker;
        String pageUrl = offlineAction.getPageUrl();
        Objects.requireNonNull(analyticsTracker);
        Intrinsics.checkNotNullParameter(pageUrl, "pageURL");
        SQLiteDatabase database = AppContainer.getInstance().sessionProvider.getDatabase();
        long rows = -1;
        if (database != null) {
            ContentValues contentValues = OfflineActionDbAdapter.toContentValues(service, offlineAction);
            try {
                // The id is a long, so it is appended directly into the where clause with no bind
                // arguments.
                rows = database.update("offline_actions", contentValues, "action_id=" + actionId, null);
            } catch (SQLiteException e) {
                AppLog.error("OfflineActionDbAdapter", "Updating action for item " + offlineAction.itemId() + " into DB failed", e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rows;
    }

    /**
     * Replaces only the action_data column with the payload's string form, leaving the row's other
     * columns unchanged.
     */
    public static long updateActionData(Service service, OfflineAction offlineAction, long actionId) {
        CompositeAnalyticsTracker analyticsTracker = AppContainer.getInstance().analyticsTracker;
        String pageUrl = offlineAction.getPageUrl();
        Objects.requireNonNull(analyticsTracker);
        Intrinsics.checkNotNullParameter(pageUrl, "pageURL");
        SQLiteDatabase database = AppContainer.getInstance().sessionProvider.getDatabase();
        long rows = -1;
        if (database != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("action_data", offlineAction.payload.toString());
            try {
                rows = database.update("offline_actions", contentValues, "action_id=" + actionId, null);
            } catch (SQLiteException e) {
                AppLog.error("OfflineActionDbAdapter", "Updating action for item " + offlineAction.itemId() + " into DB failed", e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rows;
    }

    /**
     * Reads the actions of the given type for the session's current service.
     */
    public final List<OfflineAction> loadActions(int i2) {
        Service currentService = AppContainer.getInstance().getSessionStore().getCurrentService();
        return queryActions(currentService, i2);
    }
}
