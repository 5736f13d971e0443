package app.locator;

import app.access.ServiceRepository;
import app.device.AppSettings;
import app.di.AppContainer;
import stores.CatalogRepository;

/**
 * Reads from the shared container; the caller string only labels the null check on it.
 */
public final class ServiceLocatorAccess {

    private ServiceLocatorAccess() {
    }

    /** The container's catalogue repository, as the catalogue lookups cast it. */
    public static CatalogRepository resolve(String caller) {
        return container(caller).getCatalogRepository();
    }

    public static AppSettings get(String caller) {
        return container(caller).getSettings();
    }

    public static ServiceRepository getServiceManager(String caller) {
        return container(caller).getServiceManager();
    }

    private static AppContainer container(String caller) {
        AppContainer container = AppContainer.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(container, caller);
        return container;
    }
}
