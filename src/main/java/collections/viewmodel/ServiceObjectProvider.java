/*
 * Zero-argument initializer for CollectionsViewModel's lazy serviceProvider: the Lazy calls invoke
 * on first access and keeps the returned object, which the view model uses as a CatalogRepository.
 */
package collections.viewmodel;

import app.catalog2.UserContentProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ServiceObjectProvider extends Lambda implements Function0 {
    public static final ServiceObjectProvider INSTANCE = new ServiceObjectProvider();

    public ServiceObjectProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()");
    }
}
