/*
 * Zero-argument function, shared as INSTANCE, that resolves the service locator through
 * ServiceLocatorAccess; NewspaperCatalogRepository hands it to LazyKt.lazy, so resolving waits
 * until first use.
 */
package app.repository;

import app.locator.ServiceLocatorAccess;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CatalogServiceLocatorProvider extends Lambda implements Function0 {
    public static final CatalogServiceLocatorProvider INSTANCE = new CatalogServiceLocatorProvider();

    public CatalogServiceLocatorProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocatorAccess.resolve("ServiceLocator.getInstance()");
    }
}
