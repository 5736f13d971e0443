package app.task;

import android.content.Context;

import app.di.AppContainer;
import app.di.DataSourceModule;

import com.evsanor.pressreader.android.core.Service;

/**
 * Provides the current service.
 */
public final class ServiceLocator extends AppContainer {

    /**
     * The process-wide container is built as a ServiceLocator (AppContainer.initialize), so
     * callers can hold it under either name.
     */
    public ServiceLocator(Context context, DataSourceModule module) {
        super(context, module);
    }

    /**
     * @return the process-wide container, once AppContainer.initialize has built it.
     */
    public static ServiceLocator getInstance() {
        return (ServiceLocator) AppContainer.getInstance();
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
