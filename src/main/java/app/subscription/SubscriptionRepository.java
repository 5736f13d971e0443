/*
 * Offers static entry points for the local subscription list, sharing one DAO, order manager,
 * service store, preference object and BehaviorSubject cache. Reads query the subscriptions table
 * and turn cursors into SubscriptionItem lists. Changes go to the server first through the order
 * manager and then adjust the table, while full refreshes run ServiceTask.FETCH_SUBSCRIPTIONS on
 * an IO scheduler. syncSubscriptions runs find, delete and optional create on a background thread
 * and reports the outcome on the main thread through ResultCallback.
 */
package app.subscription;

import android.database.Cursor;
import android.os.AsyncTask;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.access.Resource;
import app.access.ServiceRepository;
import app.content.AppUtilsKt;
import app.db.BaseDao;
import app.device.AppPreferences;
import app.di.AppContainer;
import app.events.SubscriptionsUpdated;
import gl.BehaviorSubject;
import singles.CallableObservable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.task.StartupTaskRunnable;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionRepository {

    public static IxnoTorManager orderManager = new IxnoTorManager();
    public static SubscriptionDao dao = new SubscriptionDao(AppContainer.getInstance().sessionProvider);
    public static ServiceRepository serviceSettings = AppContainer.getInstance().getSessionStore();
    public static AppPreferences syncScheduler = AppContainer.getInstance().getPreferences();
    /**
     * Starts as Resource.Empty, so subscribers receive a value before any load has run.
     */
    public static BehaviorSubject<Resource<List<SubscriptionItem>>> subscriptionsCache
            = BehaviorSubject.createDefault(new Resource.Empty<>());

    /**
     * Returns false if the server-side delete throws; a failure of the local row removal is only
     * printed, and the method still returns true.
     */
    public static boolean deleteSubscription(SubscriptionItem subscriptionItem,
                                             boolean deleteSupplements, boolean keepParent) {
        try {
            Service service = serviceSettings.findByKey(subscriptionItem.serviceName);
            orderManager.deleteOrder(
                    service,
                    subscriptionItem.id,
                    subscriptionItem.cid,
                    deleteSupplements,
                    keepParent
            );
            try {
                // Removes only this item's row by its numeric id; other rows touched by deleting
                // supplements are left to the reload below.
                dao.dbProvider.getDatabase().delete("subscriptions", "id = " + subscriptionItem.id, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Deleting supplements can remove other rows, so a full reload is started.
            if (deleteSupplements) {
                SubscriptionRepository
                        .reload();
            }

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static SubscriptionItem findSubscription(String cid, Service service) {
        // A null service skips the query, and readSubscriptions(null) returns null, so the method
        // returns null. Otherwise it returns the first row matching both cid and service name, or
        // null when none matches.
        List<SubscriptionItem> subscriptions = readSubscriptions(service == null ? null
                : BaseDao.query(dao.dbProvider.getDatabase(), "subscriptions", null,
                "CID=? AND SERVICE_NAME=?", new String[]{cid, service.getName()}, null));
        if (subscriptions != null && !subscriptions.isEmpty()) {
            return subscriptions.get(0);
        } else {
            return null;
        }
    }

    /**
     * Fetches the subscriptions of all services on a background scheduler
     */
    public static Observable<List<SubscriptionItem>> loadSubscriptionsAsync() {
        CallableObservable<List<SubscriptionItem>> callableObservable =
                new CallableObservable<>(ServiceTask.FETCH_SUBSCRIPTIONS, 1);

        // Nothing runs until someone subscribes; the callable then runs on an IO thread.
        return callableObservable.subscribeOn(Schedulers.io()).toObservable();
    }

    /**
     * Reads all content and closes cursor
     *
     * @param cur - The cursor to read
     */
    public static List<SubscriptionItem> readSubscriptions(Cursor cur) {
        // A null cursor yields null rather than an empty list, and findSubscription checks for
        // that.
        if (cur == null)
            return null;
        try {
            // Column indexes are looked up once, before the loop reads the rows.
            int idIndex = cur.getColumnIndex("id");
            int serviceNameIndex = cur.getColumnIndex("service_name");
            int cidIndex = cur.getColumnIndex("cid");
            int titleIndex = cur.getColumnIndex("title");
            int countryIndex = cur.getColumnIndex("country");
            int languageIndex = cur.getColumnIndex("language");
            List<SubscriptionItem> list = new ArrayList<>();

            while (cur.moveToNext()) {
                list.add(new SubscriptionItem(cur.getLong(idIndex), cur.getString(serviceNameIndex),
                        cur.getString(cidIndex), cur.getString(titleIndex),
                        cur.getString(countryIndex), cur.getString(languageIndex)));
            }

            return list;
        } finally {
            // The cursor is closed in finally, even when reading throws.
            cur.close();
        }
    }

    public static List<SubscriptionItem> loadAllSubscriptions() {
        return readSubscriptions(BaseDao.query(dao.dbProvider.getDatabase(), "subscriptions", null, null, null, null));
    }

    public static void syncSubscriptions(String cid, boolean delete, boolean create,
                                         boolean includeSupplements, Service service,
                                         ResultCallback resultCallback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                AppUtilsKt.getMainHandler().post(StartupTaskRunnable.SUBSCRIPTION_SYNC_TASK);
                String error = null;
                Resource<List<SubscriptionItem>> current = subscriptionsCache.getValue();
                // A loading state built from the current cache value is published before any work
                // starts.
                subscriptionsCache.onNext(Resource.copyLoading(current, null, false, 3, null));
                List<SubscriptionItem> before = loadAllSubscriptions();
                try {
                    SubscriptionItem subscription = findSubscription(cid, service);
                    // An existing subscription for this CID and service is always removed first.
                    // The delete flag controls whether supplements go too, and keepParent is
                    // always false here.
                    if (subscription != null) {
                        SubscriptionRepository.deleteSubscription(subscription, delete, false);
                    }

                    // A ResponseException from createOrder skips the state update and the event
                    // below, and its message becomes the text passed to onError.
                    if (create) {
                        orderManager.createOrder(cid, includeSupplements, service);
                    }

                    List<SubscriptionItem> current1 = loadAllSubscriptions();
                    updateSyncState(before, current1);
                    AppUtilsKt.getMainHandler().post(new SubscriptionsUpdated(current1));

                } catch (ResponseException exception) {
                    return exception.getMessage();
                }

                // error is never assigned, so a run without a ResponseException returns null,
                // which counts as success.
                return error;
            }

            @Override
            protected void onPostExecute(String s) {
                if (s == null) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onError(s);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears both flags when no subscriptions remain, and sets the first flag when going from none
     * to some. Any other change leaves preferences untouched: for example, 0 before and 2 after
     * calls setIxnoTor(true, false), while 2 before and 3 after does nothing.
     */
    public static void updateSyncState(List<SubscriptionItem> previous, List<SubscriptionItem> current) {
        if (current.isEmpty()) {
            syncScheduler.setIxnoTor(false, false);
        } else if (previous.isEmpty() && !current.isEmpty()) {
            syncScheduler.setIxnoTor(true, false);
        }
    }

    /**
     * Receives the result of syncSubscriptions on the main thread: onSuccess when no
     * ResponseException occurred, otherwise onError with that exception's message.
     */
    public interface ResultCallback {
        void onSuccess();

        void onError(String message);
    }

    /**
     * Fetches the subscriptions of all services again. The fetch itself publishes the loading state
     * and the new list on subscriptionsCache; a failure is published there as an error.
     */
    public static void reload() {
        // Successful results go to an empty consumer and are dropped, so only the error path
        // touches subscriptionsCache here.
        loadSubscriptionsAsync().subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(),
                new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        subscriptionsCache.onNext(AppUtilsKt.<List<SubscriptionItem>>errorResult(throwable,
                                AppContainer.getInstance().appContext));
                    }
                });
    }
}
