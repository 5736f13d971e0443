/*
 * Maps a catalog-empty flag to the next step of a catalog load. A true flag yields the stored
 * services list as is; a false flag builds a chain from a subscription check for the stored
 * service, with ReachabilityFallback and CategoryFilterMapper, which both read this mapper's
 * fields.
 */
package app.repository;

import app.catalog2.SubscriptionApi;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;
import io.reactivex.schedulers.Schedulers;

public final class CatalogEmptyMapper<T, R> implements io.reactivex.functions.Function {
    /**
     * CategoryFilterMapper reaches the catalog repository through this field's
     * serviceLazy$delegate.
     */
    public final CatalogLoader2 parent;
    public final List services;
    public final Service service;

    public CatalogEmptyMapper(CatalogLoader2 catalogLoader2, List list, Service service) {
        this.parent = catalogLoader2;
        this.services = list;
        this.service = service;
    }

    @Override
    public Object apply(Object obj) {
        // The cast expects a non-null Boolean; unboxing a null here would throw
        // NullPointerException.
        Boolean isCatalogEmpty = (Boolean) obj;
        if (isCatalogEmpty.booleanValue()) {
            return jk.v_2.o(this.services);
        }
        // The subscription check is retried 3 times and runs on Schedulers.io(); its result is mapped
        // through ReachabilityFallback and then CategoryFilterMapper.
        return jk.v_2.wrap(SubscriptionApi.hasSubscription(this.service)).l(new ReachabilityFallback(this)).t(3L).z(Schedulers.io()).l(new CategoryFilterMapper(this));
    }
}
