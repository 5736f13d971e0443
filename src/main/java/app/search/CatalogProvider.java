/*
 * Zero-argument Kotlin function whose one shared instance returns
 * UserContentProvider.getSubscriptionInfo's result when invoked; the hub view model hands it to
 * LazyKt.lazy.
 */
package app.search;

import app.catalog2.UserContentProvider;

public final class CatalogProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CatalogProvider instance = new CatalogProvider();

    @Override
    public Object invoke() {
        return UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()");
    }

    public CatalogProvider() {
        super(0);
    }
}
