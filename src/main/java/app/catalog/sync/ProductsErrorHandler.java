/*
 * Turns a failed product fetch into an error resource on productsSubject, built with the owner's
 * context. It does so only if the subject still equals the Loading state this fetch pushed; once a
 * newer load or a reset has replaced that state, the error is dropped.
 */
package app.catalog.sync;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.access.Resource;
import app.content.AppUtilsKt;

public final class ProductsErrorHandler<T> implements Consumer {
    public final BundleCatalogLoader owner;
    public final Resource state;

    public ProductsErrorHandler(BundleCatalogLoader owner, Resource state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void accept(Object o) {
        Throwable it = (Throwable) o;
        if (Intrinsics.areEqual(this.owner.productsSubject.getValue(), this.state)) {
            this.owner.productsSubject.onNext(AppUtilsKt.errorResult(it, this.owner.context));
        }
    }
}
