/*
 * Callable that, when called, loads the auth service's Service through the shared ServiceLocator;
 * the stateless INSTANCE can be reused.
 */
package app.account3;

import java.util.concurrent.Callable;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;
import app.task.ServiceLocator;

public final class LoadServiceCallable<V> implements Callable<Service> {
    public static final LoadServiceCallable INSTANCE = new LoadServiceCallable<>();

    @Override
    public Service call() throws Exception {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        // Throws a NullPointerException with this message if getInstance returned null.
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        return serviceLocator.getAuthService().load();
    }
}
