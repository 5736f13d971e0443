/*
 * Supplies the lazy value behind SearchViewModel's serviceLazy$delegate by returning what
 * CatalogRepositoryLookup.get gives for its key string. SearchViewModel casts it to
 * CatalogRepository.
 */
package app.repository;

import lookup.CatalogRepositoryLookup;

public final class ServiceLocatorProvider2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ServiceLocatorProvider2 INSTANCE = new ServiceLocatorProvider2();

    public ServiceLocatorProvider2() {
        super(0);
    }

    @Override
    public Object invoke() {
        return CatalogRepositoryLookup.get("ServiceLocator.getInstance()");
    }
}
