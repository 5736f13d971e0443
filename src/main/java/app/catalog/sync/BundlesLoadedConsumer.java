/*
 * Rx success callback for one bundles request. If the Resource held at construction still equals
 * loader.bundles' value, it stores the received list as a new Resource.Loading and then calls
 * onBundlesLoaded with the same service and list. The subject is updated before onBundlesLoaded
 * runs, and nothing happens for an older request.
 */
package app.catalog.sync;

import com.evsanor.pressreader.android.core.Service;

import app.access.Resource;

import java.util.List;
import java.util.Objects;

public final class BundlesLoadedConsumer<T> implements io.reactivex.functions.Consumer {

    public final Resource resource;

    public final Service service;

    public final BundleCatalogLoader loader;

    public BundlesLoadedConsumer(BundleCatalogLoader bundleCatalogLoader, Resource resource, Service service) {
        this.loader = bundleCatalogLoader;
        this.resource = resource;
        this.service = service;
    }

    @Override
    public void accept(Object o) {
        List list = (List) o;
        // Only applies while the pending request is still the current one
        if (Objects.equals(this.resource, this.loader.bundles.r())) {
            this.loader.bundles.b(new Resource.Loading<>(list, false, 2));
            this.loader.onBundlesLoaded(this.service, list);
        }
    }
}
