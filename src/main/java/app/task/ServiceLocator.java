package app.task;

import android.content.Context;

import app.di.AppContainer;
import app.di.DataSourceModule;

import com.evsanor.pressreader.android.core.Service;

/**
 * Provides the current service.
 */
public final class ServiceLocator {

    /**
     * @return the process-wide container, once {@link #init} has built it.
     */
    public static AppContainer getInstance() {
        return AppContainer.getInstance();
    }

    /**
     * Builds the process-wide container on the first call; later calls return the existing one.
     */
    public static AppContainer init(Context context, DataSourceModule module) {
        return AppContainer.initialize(context, module);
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
