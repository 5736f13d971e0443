/*
 * Kotlin zero-argument function, shared as the single INSTANCE, that returns a CatalogRepository
 * from UserContentProvider.getSubscriptionInfo each time it is invoked.
 */
package app.repository;

import app.catalog2.UserContentProvider;
import kotlin.jvm.functions.Function0;
import stores.CatalogRepository;
import kotlin.jvm.internal.Lambda;

public final class CatalogSupplier extends Lambda<CatalogRepository> implements Function0<CatalogRepository> {
    public static final CatalogSupplier INSTANCE = new CatalogSupplier();

    public CatalogSupplier() {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public CatalogRepository invoke() {
        return UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()");
    }
}
