/*
 * Publishes a fetched product list as Success on productsSubject, but only while the subject still
 * equals the Loading state its own fetch pushed, so results overtaken by a reset or a newer fetch
 * are discarded.
 */
package app.catalog.sync;

import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.access.Resource;

public final class ProductsHandler<T> implements Consumer {
    public final BundleCatalogLoader owner;
    public final Resource state;

    public ProductsHandler(BundleCatalogLoader owner, Resource state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void accept(Object o) {
        List list = (List) o;
        if (Intrinsics.areEqual(this.owner.productsSubject.getValue(), this.state)) {
            this.owner.productsSubject.onNext(new Resource.Success(list, false, 2));
        }
    }
}
