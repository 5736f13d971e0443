package app.catalog.filters;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.Catalog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.di.AppContainer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps each service's catalog, keyed by service id, and the subscriptions of the process-wide
 * catalog listeners.
 */
public final class SubscriptionHelper {

    /**
     * The process-wide subscriptions that follow service changes; never disposed.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    public static final Map<Long, Catalog> catalogs = new ConcurrentHashMap<>();

    private SubscriptionHelper() {
    }

    /**
     * The service's catalog, made on first use; null without a service.
     */
    public static Catalog getCatalog(Service service) {
        if (service == null) {
            return null;
        }
        Catalog catalog = catalogs.get(service.serviceId);
        if (catalog == null) {
            catalog = CatalogManager.get(service);
            Catalog previous = catalogs.putIfAbsent(service.serviceId, catalog);
            if (previous != null) {
                catalog = previous;
            } else if (catalog.isEmpty()) {
                // The catalogue an earlier run stored for the service is there at once (a start
                // with a stored service waits for a catalogue before it shows the home screen).
                AppContainer.getInstance().getCatalogRepository().refresh(service);
            }
        }
        return catalog;
    }

    public static Catalog forService(Service service) {
        return getCatalog(service);
    }

    public static CatalogManager getCatalogManager(Service service) {
        return CatalogManager.get(service);
    }

    /**
     * Makes sure the service has its catalog, so that its updates are followed.
     */
    public static void ensureSubscribed(Service service) {
        getCatalog(service);
    }

    public static void update(Service service) {
        refresh(service, false);
    }

    public static void refresh(Service service) {
        refresh(service, false);
    }

    /**
     * Reloads the service's catalog; with force the cached titles are dropped first.
     */
    public static void refresh(Service service, boolean force) {
        Catalog catalog = getCatalog(service);
        if (catalog == null) {
            return;
        }
        if (force) {
            catalog.reset();
        }
        catalog.reload();
    }
}
