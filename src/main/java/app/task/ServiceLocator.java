package app.task;

import app.di.AppContainer;

import com.evsanor.pressreader.android.core.Service;

/**
 * Provides the current service.
 */
public final class ServiceLocator {

    /**
     * @return the process-wide container, once AppContainer.initialize has built it.
     */
    public static AppContainer getInstance() {
        return AppContainer.getInstance();
    }

    /**
     * @return the service held by the session store.
     */
    public static Service currentService() {
        // The value is read at call time, so each call reflects the current session rather than a
        // cached service.
        return AppContainer.getInstance().getSessionStore().getService();
    }
}
