/*
 * Zero-argument function, shared as INSTANCE, that resolves the service locator through
 * ServiceLocatorAccess; PublicationSearchViewModel hands it to LazyKt.lazy, so resolving waits
 * until first use.
 */
package app.repository;

import app.locator.ServiceLocatorAccess;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceLocatorProvider extends Lambda implements Function0 {
    public static final ServiceLocatorProvider INSTANCE = new ServiceLocatorProvider();

    public ServiceLocatorProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocatorAccess.resolve("ServiceLocator.getInstance()");
    }
}
