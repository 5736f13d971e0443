package app.repository;

import app.catalog2.UserContentProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Singleton zero-argument supplier that returns the subscription info on each call.
 */
public final class CatalogSupplier extends Lambda implements Function0 {
    public static final CatalogSupplier INSTANCE = new CatalogSupplier();

    public CatalogSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()");
    }
}
