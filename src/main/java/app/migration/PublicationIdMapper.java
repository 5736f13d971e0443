/*
 * For one cid from a ServicePublicationMapper's list, builds a step that pairs a
 * CatalogProductLoader for that cid with a SubscriptionCallback on the mapper's service. The
 * loader runs inside a CallableObservable, the computation scheduler is passed along, and the
 * callback receives a fresh SubscriptionManager and the flag true.
 */
package app.migration;

import com.evsanor.pressreader.android.core.Service;

import jk.v_2;

import io.reactivex.functions.Function;

import app.catalog2.CatalogProductLoader;
import app.catalog2.SubscriptionCallback;
import app.catalog2.SubscriptionManager;

import rk.i_2;
import rk.r_2;

import kotlin.jvm.internal.Intrinsics;

import singles.CallableObservable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.fuseable.FuseToObservable;

public final class PublicationIdMapper<T, R> implements Function {
    public final ServicePublicationMapper mapper;

    @Override
    public Object apply(Object obj) {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        SubscriptionManager apiClient = new SubscriptionManager();
        // The service is read from the owning mapper on every call, so all cids of one list go to
        // the same service.
        Service service = this.mapper.service;
        Intrinsics.checkNotNullParameter(it, "cid");
        CatalogProductLoader productLoader = new CatalogProductLoader<>(apiClient, it);

        v_2 sourceObserver =
                (new CallableObservable<>(productLoader, 1))
                        .q(Schedulers.computation())
                        .j(new SubscriptionCallback<>(apiClient, service, true));
        i_2 wrapped = new i_2<>(sourceObserver);
        // Gives back the wrapped value directly when it is a FuseToObservable, and otherwise wraps it in
        // r_2.
        return (Object) wrapped instanceof FuseToObservable ? ((FuseToObservable) (Object) wrapped).fuseToObservable() : new r_2<>(wrapped);
    }

    public PublicationIdMapper(ServicePublicationMapper mapper) {
        super();
        this.mapper = mapper;
    }
}
