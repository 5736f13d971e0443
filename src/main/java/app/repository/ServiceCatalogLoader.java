/*
 * Makes the same check as CatalogLoader for a given Service: it returns whether CatalogManager's
 * catalog for that service is empty. The service is fixed at construction instead of being looked
 * up on each call.
 */
package app.repository;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import java.util.concurrent.Callable;

public final class ServiceCatalogLoader<V> implements Callable {
    public final Service service;

    public ServiceCatalogLoader(Service service) {
        this.service = service;
    }

    @Override
    public Object call() {
        Catalog catalog = CatalogManager.get(this.service);
        // Throws if no catalog is returned, instead of treating a null catalog as empty.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(catalog, "CatalogManager.get(service)");
        return catalog.isEmpty();
    }
}
