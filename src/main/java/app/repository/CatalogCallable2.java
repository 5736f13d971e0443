/*
 * Loads the newspaper list for one service: call asks SubscriptionHelper for that service's
 * CatalogManager and returns its newspapers, on whatever thread runs the callable.
 */
package app.repository;

import app.catalog.filters.SubscriptionHelper;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import java.util.concurrent.Callable;

public final class CatalogCallable2<V> implements Callable {
    public final Service service;

    public CatalogCallable2(Service service) {
        this.service = service;
    }

    @Override
    public Object call() {
        CatalogManager catalogManager = SubscriptionHelper.getCatalogManager(this.service);
        return catalogManager.getNewspapers();
    }
}
