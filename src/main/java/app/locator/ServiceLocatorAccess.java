package app.locator;

import app.access.ServiceRepository;
import app.device.AppSettings;
import app.di.AppContainer;

/**
 * Reads from the shared container; the caller string only labels the null check on it.
 */
public final class ServiceLocatorAccess {

    private ServiceLocatorAccess() {
    }

    public static AppContainer resolve(String caller) {
        AppContainer container = AppContainer.getInstance();
        u5.d1_2.m(container, caller);
        return container;
    }

    public static AppSettings get(String caller) {
        return resolve(caller).getSettings();
    }

    public static ServiceRepository getServiceManager(String caller) {
        return resolve(caller).getServiceManager();
    }
}
