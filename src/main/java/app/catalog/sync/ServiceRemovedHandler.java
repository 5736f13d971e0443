/*
 * When a ServiceChangedEvent names the owner's current service, tears down everything tied to it:
 * clears the service, disposes both combining chains, cancels loads still in flight and resets all
 * four subjects to Empty. Events for other services are ignored, and the next load() sees any
 * service as changed.
 */
package app.catalog.sync;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import stateevents.ServiceChangedEvent;

import kotlin.jvm.internal.Intrinsics;

import app.access.Resource;

public final class ServiceRemovedHandler<T> implements Consumer {
    public final BundleCatalogLoader owner;

    public ServiceRemovedHandler(BundleCatalogLoader owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        ServiceChangedEvent it = (ServiceChangedEvent) o;
        if (Intrinsics.areEqual(this.owner.service, it.service)) {
            this.owner.service = null;
            Disposable serviceSubscription = this.owner.serviceSubscription;
            if (serviceSubscription != null) {
                serviceSubscription.dispose();
            }
            this.owner.serviceSubscription = null;

            Disposable combinedSubscription = this.owner.combinedSubscription;
            if (combinedSubscription != null) {
                combinedSubscription.dispose();
            }
            this.owner.combinedSubscription = null;

            // Cleared rather than disposed, so the composite still accepts the next load's
            // subscriptions; the chains are already disposed, so the Empty pushes below are not
            // recombined.
            this.owner.loadSubscriptions.clear();
            this.owner.bundlesSubject.onNext(new Resource.Empty());
            this.owner.productsSubject.onNext(new Resource.Empty());
            this.owner.filteredBundlesSubject.onNext(new Resource.Empty());
            this.owner.pairsSubject.onNext(new Resource.Empty());
        }
    }
}
