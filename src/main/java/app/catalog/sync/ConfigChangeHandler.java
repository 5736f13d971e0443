/*
 * Reloads the owner's bundles and products on a ServicePair event, but only when its first service
 * is trial-eligible; other ServicePair events are ignored.
 */
package app.catalog.sync;

import io.reactivex.functions.Consumer;

import stateevents.ServicePair;

public final class ConfigChangeHandler<T> implements Consumer {
    public final BundleCatalogLoader owner;

    public ConfigChangeHandler(BundleCatalogLoader owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        ServicePair it = (ServicePair) o;
        if (it.first.trialEligible) {
            this.owner.load();
        }
    }
}
