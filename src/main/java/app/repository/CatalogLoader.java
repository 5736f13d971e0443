/*
 * Looks up the catalog for the repository's current service and returns whether it is empty. That
 * Boolean is the input PublicationsFetcher takes, where true leads to the placeholder list instead
 * of a fetch.
 */
package app.repository;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import java.util.concurrent.Callable;

public final class CatalogLoader<V> implements Callable {
    public final CatalogRepository repository;

    public CatalogLoader(CatalogRepository catalogRepository) {
        this.repository = catalogRepository;
    }

    @Override
    public Object call() {
        Catalog catalog = CatalogManager.get(this.repository.getService());
        // Throws if CatalogManager returns no catalog, so a null catalog fails the load instead of
        // counting as empty.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(catalog, "CatalogManager.get(service)");
        return catalog.isEmpty();
    }
}
