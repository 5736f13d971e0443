/*
 * Keeps a current service and three streams built on the shared EventBus that update it.
 * ServicePair events whose first service is trialEligible replace the held service, and a
 * ServiceChangedEvent naming the held service clears it. Both writes happen inside the stream
 * mappings, so they run only while something subscribes to serviceChanges or serviceReleases.
 * Until then, service keeps whatever the lookup returned. User info changes are mapped without
 * touching the field.
 */
package app.locator;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.rx.EventBus;

import jk.Flowable;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import stateevents.ServicePair;
import stateevents.ServiceChangedEvent;
import stateevents.ServiceUserInfoChangedEvent;

import app.account3.ServiceLookup;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceHolder {
    /**
     * Starts as the lookup result and is later written only inside the serviceChanges and
     * serviceReleases mappings.
     */
    public Service service;
    public Flowable<Service> serviceChanges;
    public Flowable<Service> serviceReleases;
    public Flowable<UserInfo> userInfoChanges;

    {
        service = ServiceLookup.getService("ServiceLocator.getInstance()");
        serviceChanges = EventBus.instance.eventsOfType(ServicePair.class)
                .f(ReadyFilter.INSTANCE)
                .h(new Function() {
                    @Override
                    public Object apply(Object o) {
                        ServicePair it = (ServicePair) o;
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Assigns and returns in one step, so each item a subscriber receives is
                        // also stored as the held service.
                        return service = it.first;
                    }
                });
        serviceReleases = EventBus.instance.eventsOfType(ServiceChangedEvent.class)
                .f(new Predicate() {
                    @Override
                    public boolean test(Object o) {
                        ServiceChangedEvent it = (ServiceChangedEvent) o;
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Compared with the field at event time. After a release has set it to
                        // null, only an event whose service is also null matches, because areEqual
                        // treats two nulls as equal.
                        return Intrinsics.areEqual(it.service, service);
                    }
                })
                .h(new Function() {
                    @Override
                    public Object apply(Object o) {
                        ServiceChangedEvent it = (ServiceChangedEvent) o;
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Cleared before returning, so serviceReleases subscribers get the
                        // released service while the holder already reports none.
                        service = null;
                        return it.service;
                    }
                });
        // No filter is applied, so this stream carries userInfo changes for any service, not only
        // the held one.
        userInfoChanges = EventBus.instance.eventsOfType(ServiceUserInfoChangedEvent.class)
                .h(UserInfoMapper.INSTANCE);
    }

    /**
     * The held service as it changes; the same stream as serviceChanges.
     */
    public Flowable<Service> getServiceUpdates() {
        return serviceChanges;
    }

    /**
     * Releases of the held service, after which the screen refreshes; the same stream as
     * serviceReleases.
     */
    public Flowable<Service> getRefreshChanges() {
        return serviceReleases;
    }
}
