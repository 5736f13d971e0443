/*
 * On each NewspaperListHolder event, asks the owner to refresh bundle catalog items through
 * refreshBundles; the event's contents are not read.
 */
package app.catalog.sync;

import io.reactivex.functions.Consumer;

import stateevents.NewspaperListHolder;

public final class RefreshOnStatusHandler<T> implements Consumer {
    public final BundleCatalogLoader owner;

    public RefreshOnStatusHandler(BundleCatalogLoader owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        NewspaperListHolder it = (NewspaperListHolder) o;
        BundleCatalogLoader.refreshBundles(this.owner);
    }
}
