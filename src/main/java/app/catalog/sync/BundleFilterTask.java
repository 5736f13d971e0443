/*
 * Filters one bundle's products out of a BundleCatalogLoader's product list when run as an Rx
 * Action. It acts only while the loader still holds the Service this task was built with, so a run
 * after a service change leaves the list alone. The result is pushed back into productsSubject
 * through map on the subject's current Resource.
 */
package app.catalog.sync;

import app.bundles.UserBundleProduct;

import com.evsanor.pressreader.android.core.Service;

import app.access.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.content.AppUtilsKt;

public final class BundleFilterTask implements io.reactivex.functions.Action {

    public final int bundleId;

    public final Service service;

    public final BundleCatalogLoader loader;

    public BundleFilterTask(BundleCatalogLoader bundleCatalogLoader, Service service, int i) {
        this.loader = bundleCatalogLoader;
        this.service = service;
        this.bundleId = i;
    }

    @Override
    public final void run() {
        // Objects.equals also treats two null services as a match, so the filter runs in that
        // case.
        if (Objects.equals(this.service, this.loader.service)) {
            List<UserBundleProduct> products = (List<UserBundleProduct>) AppUtilsKt.valueOrNull(this.loader.productsSubject.r());
            Collection<UserBundleProduct> remaining;
            if (products != null) {
                // Keep every product except the ones with this bundle id
                remaining = new ArrayList<>();
                for (UserBundleProduct product : products) {
                    // Example: products with bundle ids 7, 9 and 7, with bundleId 7, leave only
                    // the product with id 9. Every duplicate of the id is removed.
                    if (product.bundleProduct.id != this.bundleId) {
                        remaining.add(product);
                    }
                }
            } else {
                // With no current list, null is passed to map instead of an empty list.
                remaining = null;
            }
            gl.a_2 subject = this.loader.productsSubject;
            Object value = subject.r();
            subject.b(((Resource) value).map(remaining));
        }
    }
}
