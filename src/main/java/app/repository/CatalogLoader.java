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
        u5.d1_2.m(catalog, "CatalogManager.get(service)");
        return catalog.isEmpty();
    }
}
