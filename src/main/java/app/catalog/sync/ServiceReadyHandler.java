/*
 * After a BundlePurchasedEvent, resets the products to Empty and runs load() again, as long as the
 * owner has a service; load() decides from each list's state whether to fetch it.
 */
package app.catalog.sync;

import io.reactivex.functions.Consumer;

import app.access.Resource;

import stateevents.BundlePurchasedEvent;

public final class ServiceReadyHandler<T> implements Consumer {
    public final BundleCatalogLoader owner;

    public ServiceReadyHandler(BundleCatalogLoader owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        BundlePurchasedEvent it = (BundlePurchasedEvent) o;
        if (owner.service != null) {
            owner.productsSubject.onNext(new Resource.Empty());
            owner.load();
        }
    }
}
