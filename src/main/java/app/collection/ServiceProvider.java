/*
 * Supplies the lazy value behind CollectionViewModel.serviceLazy: invoke returns the result of
 * UserContentProvider.getSubscriptionInfo, which the view model casts to CatalogRepository.
 */
package app.collection;

import app.catalog2.UserContentProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ServiceProvider extends Lambda implements Function0 {

    public static final ServiceProvider instance = new ServiceProvider();

    public ServiceProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()");
    }
}
