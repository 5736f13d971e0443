/*
 * Delivers a loaded subscription state as Resource.Success into the subject that refreshService
 * created for the service. The update is dropped when the service is no longer a key in the
 * registry's map, for instance after removeDisconnectedServices has pruned it.
 */
package app.interests.sync;

import com.evsanor.pressreader.android.core.Service;

import app.access.Resource;

import app.access.SubscriptionState;

import gl.BehaviorSubject;

import io.reactivex.functions.Consumer;

public final class ServiceDataObserver<T> implements Consumer<SubscriptionState> {
    public final ServiceDataRegistry registry;
    public final Service service;
    public final BehaviorSubject subject;

    public ServiceDataObserver(ServiceDataRegistry registry, Service service, BehaviorSubject subject) {
        this.registry = registry;
        this.service = service;
        this.subject = subject;
    }

    @Override
    public void accept(SubscriptionState subscriptionState) {
        if (registry.subjectsByService.containsKey(service)) {
            subject.onNext(new Resource.Success<>(subscriptionState, false, 2));
        }
    }
}
