/*
 * In-memory registry of services keyed by name, loaded once at construction from the services
 * database table and the services SharedPreferences. Lookups scan or copy the map. The active
 * service depends on ServiceReachability from AppContainer and otherwise falls back to a default
 * chosen by app mode. Removal takes a service out of the map, preferences, database, subscription
 * store and cache, then posts a ServiceChangedEvent on EventBus. Many getters are further names
 * for getActiveService or for other lookups.
 */
package app.access;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cache.SubscriptionCache;
import app.device.AppSettings;
import app.device.DeviceIdentity;
import app.di.AppContainer;
import app.rx.EventBus;
import app.storage.SqlQueries;
import app.subscription.SubscriptionRepository;
import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import jo.StringsKt;
import kl.CollectionsKt;
import stateevents.ServiceChangedEvent;
import u5.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ServiceRepository {
    /**
     * Service names joined through CollectionsKt.joinToString with ServiceKeySelector as the
     * transform; rebuilt by updateSummary after load, removal and update.
     */
    public String servicesSummary;
    /**
     * The last service removed by removeService; no other method in this class sets it.
     */
    public Service lastSelected;
    public final Context context;
    public final DeviceIdentity generalInfo;
    public final AppSettings appConfiguration;
    public final SubscriptionCache subscriptionsCache;
    /**
     * Keyed by Service.getName() as read at load. HashMap order is unspecified, so any "first"
     * taken from its values is whichever entry the map yields first.
     */
    public final HashMap<String, Service> services = new HashMap();

    /**
     * Linear scan comparing serviceId; a null id or no match gives null.
     */
    public final Service findById(Long id) {
        if (id == null) {
            return null;
        }
        Iterator it = this.services.values().iterator();
        while (it.hasNext()) {
            Service service = (Service) it.next();
            if (id.longValue() == service.serviceId) {
                return service;
            }
        }
        return null;
    }

    public final Service findByKey(String key) {
        return (Service) this.services.get(key);
    }

    /**
     * Falls back to getDefaultService when no entry has this key.
     */
    public final Service findByKeyOrDefault(String key) {
        Service service = (Service) this.services.get(key);
        return service == null ? getDefaultService() : service;
    }

    /**
     * The service with the largest serviceId. On equal ids the one met first in map order is kept,
     * and an empty map gives null.
     */
    public final Service latestService() {
        Service service = null;
        for (Service service2 : getAllServices()) {
            if (service == null || service.serviceId < service2.serviceId) {
                service = service2;
            }
        }
        return service;
    }

    /**
     * Keeps only services whose offline flag is set, as a new list in map order.
     */
    public final List<Service> getEnabledServices() {
        ArrayList<Service> arrayList = new ArrayList<>();
        for (Service next : getAllServices()) {
            if (next.offline) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public final Service getActiveService() {
        AppContainer appContainer = AppContainer.getInstance();
        Intrinsics.m(appContainer, "ServiceLocator.getInstance()");
        ServiceReachability serviceReachability = appContainer.getServiceReachability();
        Intrinsics.m(serviceReachability, "ServiceLocator.getInstance().serviceReachability");
        // When a service is reachable, returns the first service whose offline flag is set, or
        // null if there is none; otherwise returns the default service.
        return serviceReachability.hasReachableService() ? (Service) kotlin.collections.CollectionsKt.firstOrNull(getEnabledServices()) : getDefaultService();
    }

    /**
     * The service in use; callers read it under these names too.
     */
    public final Service getCurrentService() {
        return getActiveService();
    }

    public final Service getCurrent() {
        return getActiveService();
    }

    public final Service getSelectedService() {
        return getActiveService();
    }

    /**
     * This and the other no-argument aliases delegate to getActiveService, so each call recomputes
     * the result rather than caching it.
     */
    public final Service getService() {
        return getActiveService();
    }

    public final Service getService(long id) {
        return findById(id);
    }

    /** The service of the key; an article or issue without one (key null) reads with the default. */
    public final Service getService(String key) {
        return findByKeyOrDefault(key);
    }

    public final List<Service> getServices() {
        return getAllServices();
    }

    /**
     * Null on an empty map. With allowAllServices set, returns the first map value; otherwise
     * returns the entry keyed exactly by generalInfo.serviceName, which is null when no entry has
     * that key.
     */
    public final Service getDefaultService() {
        if (this.services.size() == 0) {
            return null;
        }
        Service service;
        if (this.appConfiguration.appMode.allowAllServices) {
            Collection<Service> values = this.services.values();
            Intrinsics.m(values, "sServices.values");
            service = (Service) kotlin.collections.CollectionsKt.first(values);
        } else {
            service = findByKey(this.generalInfo.serviceName);
        }
        return service;
    }

    /**
     * A fresh list on each call, so callers may change it without touching the map.
     */
    public final List<Service> getAllServices() {
        return new ArrayList(this.services.values());
    }

    /**
     * True when some service is a registered user and has offline false; false on an empty map.
     */
    public final boolean hasPendingServices() {
        for (Service service : getAllServices()) {
            if (service.isRegisteredUser() && !service.offline) {
                return true;
            }
        }
        return false;
    }

    /**
     * Steps run in this order: map removal and summary, the preference keys, the database row, the
     * subscription store, the cache, then the event. An unknown name still rebuilds the summary
     * and clears its preference keys but skips the later steps. z is passed unchanged into the
     * ServiceChangedEvent.
     */
    public final void removeService(String serviceName, boolean z) {
        Intrinsics.n(serviceName, "name");
        Service service = (Service) this.services.get(serviceName);
        this.services.remove(serviceName);
        updateSummary();
        Editor edit = this.context.getSharedPreferences("services", 0).edit();
        edit.remove(serviceName + "_url");
        edit.remove(serviceName + "_optout");
        edit.apply();
        if (service != null) {
            SQLiteDatabase database = AppContainer.getInstance().dbHelper.getDatabase();
            if (database != null) {
                try {
                    // The row is matched by ROWID against serviceId; a failed delete is printed
                    // and the remaining steps still run.
                    database.delete("services", "ROWID=?", new String[]{String.valueOf(service.serviceId)});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SubscriptionRepository.dao.deleteByService(service);
            this.subscriptionsCache.removeService(service);
            this.lastSelected = service;
            EventBus.instance.bus.b(new ServiceChangedEvent(service, z));
        }
    }

    public final void updateSummary() {
        this.servicesSummary = CollectionsKt.joinToString$default(getAllServices(), null, null, null, 0, null, ServiceKeySelector.INSTANCE, 31);
    }

    /**
     * Sums serviceId over the list, giving 0 for an empty list; ids 3 and 7 give 10.
     * ReachabilityCheckTask uses it, together with id sets, to spot changes.
     */
    public static final long sumServiceIds(List<Service> list) {
        Intrinsics.n(list, "list");
        long j = 0;
        for (Service service : list) {
            j += service.serviceId;
        }
        return j;
    }

    /**
     * Reads every row of the services table, builds one Service per row, and merges in per-name
     * preference values. A null cursor leaves the map empty. The cursor is closed in finally even
     * if a row throws.
     */
    public ServiceRepository(Context context, DatabaseHelper db, DeviceIdentity generalInfo, AppSettings appConfiguration, SubscriptionCache subscriptionsCacheDataSource) {
        Intrinsics.n(context, "context");
        Intrinsics.n(db, "db");
        Intrinsics.n(generalInfo, "generalInfo");
        Intrinsics.n(appConfiguration, "appConfiguration");
        Intrinsics.n(subscriptionsCacheDataSource, "subscriptionsCacheDataSource");
        this.context = context;
        this.generalInfo = generalInfo;
        this.appConfiguration = appConfiguration;
        this.subscriptionsCache = subscriptionsCacheDataSource;
        Cursor cursor = SqlQueries.query(db.getDatabase(), "services", null, null, null, null);
        if (cursor != null) {
            try {
                int idxId = cursor.getColumnIndex("id");
                int idxName = cursor.getColumnIndex("name");
                int idxDisplayName = cursor.getColumnIndex("display_name");
                int idxClientName = cursor.getColumnIndex("client_name");
                int idxUrl = cursor.getColumnIndex("url");
                int idxApplicationUrl = cursor.getColumnIndex("application_url");
                int idxUserName = cursor.getColumnIndex("user_name");
                int idxActivationNumber = cursor.getColumnIndex("activation_number");
                int idxActivationType = cursor.getColumnIndex("activation_type");
                int idxActivationId = cursor.getColumnIndex("activation_id");
                int idxOnlineViewUrl = cursor.getColumnIndex("online_view_url");
                int idxLogonName = cursor.getColumnIndex("logon_name");
                int idxFullName = cursor.getColumnIndex("full_name");
                int idxPhotoUrl = cursor.getColumnIndex("photo_url");
                int idxAccountNumber = cursor.getColumnIndex("account_number");
                int idxUserInfo = cursor.getColumnIndex("user_info");
                while (cursor.moveToNext()) {
                    Service service = new Service();
                    service.serviceId = cursor.getLong(idxId);
                    String name = cursor.getString(idxName);
                    Intrinsics.m(name, "cursor.getString(idxName)");
                    service.setName(name);
                    service.displayName = cursor.getString(idxDisplayName);
                    service.clientName = cursor.getString(idxClientName);
                    service.url = cursor.getString(idxUrl);
                    service.applicationUrl = cursor.getString(idxApplicationUrl);
                    service.userName = cursor.getString(idxUserName);
                    service.activationNumber = cursor.getString(idxActivationNumber);
                    // activation_type 1 gives a registered-user account; any other value gives a
                    // device account.
                    service.accountType = cursor.getInt(idxActivationType) == 1 ? Service.AccountType.RegisteredUser : Service.AccountType.DeviceAccount;
                    String activationId = cursor.getString(idxActivationId);
                    Intrinsics.m(activationId, "cursor.getString(idxActivationId)");
                    service.setActivationId(activationId);
                    service.onlineViewUrl = cursor.getString(idxOnlineViewUrl);
                    // Preferences keyed name_url, name_optout and name_offline are applied after
                    // the columns are read. setUrl receives null when no URL preference is stored.
                    service.setUrl(context.getSharedPreferences("services", 0).getString(service.getName() + "_url", null));
                    service.setOptedOut(context.getSharedPreferences("services", 0).getBoolean(service.getName() + "_optout", false));
                    service.setOffline(context.getSharedPreferences("services", 0).getBoolean(service.getName() + "_offline", false));
                    service.logonName = cursor.getString(idxLogonName);
                    service.preferredName = cursor.getString(idxFullName);
                    service.userInfo = new UserInfo(cursor.getString(idxUserInfo));
                    service.photoUrl = cursor.getString(idxPhotoUrl);
                    // Any exception while reading account_number leaves -1.
                    try {
                        service.accountNumber = cursor.getLong(idxAccountNumber);
                    } catch (Exception e) {
                        service.accountNumber = -1;
                    }
                    boolean z = false;
                    // trialEligible is true for every service when allowAllServices is set;
                    // otherwise it is true only when StringsKt.K accepts generalInfo.serviceName
                    // against this service's name.
                    if (this.appConfiguration.appMode.allowAllServices) {
                        z = true;
                    } else if (StringsKt.K(generalInfo.serviceName, service.getName(), true)) {
                        z = true;
                    }
                    service.trialEligible = z;
                    // A later row with the same name replaces the earlier entry.
                    this.services.put(service.getName(), service);
                }
            } finally {
                cursor.close();
            }
        }
        updateSummary();
    }

    /**
     * The service of the signed-in session, null when none is left.
     */
    public final Service getSession() {
        return getActiveService();
    }
    public final Service getPrimaryService() {
        return getActiveService();
    }
    /** The service of the given name (the services are keyed by name). */
    public final Service findService(String name) {
        return findByKey(name);
    }

    /** The service in use, under the name the accounts screen reads. */
    public final Service getActiveAccount() {
        return getActiveService();
    }

    /** Whether any service (account) is registered on this device. */
    public final boolean hasAccounts() {
        // True when the map holds any entry.
        return !this.services.isEmpty();
    }

    /**
     * Saves every known service's row and recomputes the summary, after a service changed (for
     * example once its first authorized request succeeded).
     */
    public final void update() {
        // Only services in the map are saved, each through ServiceStore.save, before the summary
        // is rebuilt.
        for (Service service : getAllServices()) {
            app.db.ServiceStore.save(service);
        }
        updateSummary();
    }

    /** The signed-in services (sessions). */
    public final List<Service> getSessions() {
        return getServices();
    }

    /** The service in use, in the call form the Kotlin screens use. */
    public final Service currentService() {
        return getActiveService();
    }
}
