/*
 * Chooses the catalog source from a boolean. True yields an empty list at once. False loads the
 * catalog for the owner's service through a CatalogLoadTask subscribed on the computation
 * scheduler.
 */
package app.repository;

import app.loaders.CatalogLoadTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import singles.CallableObservable;
import io.reactivex.internal.operators.single.SingleJust;

public final class ReachabilityFallback<T, R> implements Function {
    public final CatalogEmptyMapper owner;

    public ReachabilityFallback(CatalogEmptyMapper owner2) {
        this.owner = owner2;
    }

    @Override
    public Object apply(Object o) {
        Boolean it = (Boolean) o;
        Intrinsics.checkNotNullParameter(it, "it");
        if (it) {
            return new SingleJust<>(EmptyList.INSTANCE);
        }
        return new CallableObservable<>(new CatalogLoadTask(owner.service, 2), 1).subscribeOn(Schedulers.computation());
    }

}
