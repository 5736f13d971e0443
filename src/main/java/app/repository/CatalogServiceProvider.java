/*
 * Supplies the lazy value behind CatalogLoader2's serviceLazy$delegate by returning what
 * CatalogRepositoryLookup.get gives for its key string.
 */
package app.repository;

import lookup.CatalogRepositoryLookup;

public final class CatalogServiceProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CatalogServiceProvider INSTANCE = new CatalogServiceProvider();

    public CatalogServiceProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return CatalogRepositoryLookup.get("ServiceLocator.getInstance()");
    }
}
