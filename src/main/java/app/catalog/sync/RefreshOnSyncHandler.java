/*
 * On each CatalogResult event, calls refreshBundles on the owner without reading the event, so a
 * finished catalog sync can fill empty bundles.
 */
package app.catalog.sync;

import io.reactivex.functions.Consumer;

import stateevents.CatalogResult;

public final class RefreshOnSyncHandler<T> implements Consumer {
    public final BundleCatalogLoader owner;

    public RefreshOnSyncHandler(BundleCatalogLoader owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        CatalogResult it = (CatalogResult) o;
        BundleCatalogLoader.refreshBundles(this.owner);
    }
}
