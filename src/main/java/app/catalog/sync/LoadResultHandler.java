/*
 * Forwards each pairing result from the combineLatest chain into pairsSubject, but only while the
 * owner's current service equals the one this handler was created for, so a chain left from a
 * previous service publishes nothing.
 */
package app.catalog.sync;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import app.access.Resource;

public final class LoadResultHandler<T> implements Consumer {
    public final BundleCatalogLoader owner;
    public final Service service;

    public LoadResultHandler(BundleCatalogLoader owner, Service service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public void accept(Object o) {
        Resource it = (Resource) o;
        if (Intrinsics.areEqual(this.owner.service, this.service)) {
            this.owner.pairsSubject.onNext(it);
        }
    }
}
