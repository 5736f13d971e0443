/*
 * Wraps the newspaper lookup for one service in a Callable, so the catalog is read only when
 * call() runs, on the thread that invokes it. If CatalogManager.get returns null, the non-null
 * check throws.
 */
package app.repository;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class CatalogCallable<V> implements Callable {
    public final Service service;

    public CatalogCallable(Service service) {
        this.service = service;
    }

    @Override
    public Object call() {
        Catalog manager = CatalogManager.get(service);
        Intrinsics.checkNotNullExpressionValue(manager, "CatalogManager.get(service)");
        return manager.getNewspapers();
    }

}
