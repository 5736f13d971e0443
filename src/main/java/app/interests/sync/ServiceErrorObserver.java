/*
 * Pushes an error resource, built by AppUtilsKt.errorResult with the registry's context, into a
 * service's subject after a failed load. It does this only while the service is still a key in the
 * registry's map, so a service pruned during the load gets no error.
 */
package app.interests.sync;

import com.evsanor.pressreader.android.core.Service;

import app.content.AppUtilsKt;

import gl.BehaviorSubject;

import io.reactivex.functions.Consumer;

public final class ServiceErrorObserver<T> implements Consumer<Throwable> {
    public final ServiceDataRegistry registry;
    public final Service service;
    public final BehaviorSubject subject;

    public ServiceErrorObserver(ServiceDataRegistry registry, Service service, BehaviorSubject subject) {
        this.registry = registry;
        this.service = service;
        this.subject = subject;
    }

    @Override
    public void accept(Throwable throwable) {
        if (registry.subjectsByService.containsKey(service)) {
            subject.onNext(AppUtilsKt.errorResult(throwable, registry.context));
        }
    }
}
