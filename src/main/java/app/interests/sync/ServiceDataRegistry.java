/*
 * Keeps one subject per service that holds the service's subscription state as a Resource, and
 * loads that state on demand. refreshService creates the subject when it is missing and starts a
 * load through SubscriptionApi only from an error or empty value, marking the subject Loading
 * meanwhile. Event bus handlers prune services that serviceManager no longer lists, push states
 * loaded elsewhere and reload on selection. The handlers and load callbacks all observe on the
 * Android main thread, so their changes to the HashMap happen on that thread.
 */
package app.interests.sync;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.access.Resource;

import app.access.ServiceRepository;

import app.access.SubscriptionState;

import app.catalog2.SubscriptionApi;

import app.content.AppUtilsKt;

import app.rx.EventBus;

import gl.BehaviorSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import stateevents.ServiceChangedEvent;

import stateevents.ServicePair;

import stateevents.ServiceSelectedEvent;

import stateevents.UserSubscriptionLoadedEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceDataRegistry {
    public final Context context;
    public final ServiceRepository serviceManager;
    public final CompositeDisposable subscriptions;
    public final Map<Service, BehaviorSubject<Resource<SubscriptionState>>> subjectsByService;

    public ServiceDataRegistry(Context context, ServiceRepository serviceManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.context = context;
        this.serviceManager = serviceManager;

        subscriptions = new CompositeDisposable();
        subjectsByService = new HashMap<>();

        subscriptions.add(
            EventBus.EventBusInstance
                .observe(ServicePair.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // Pruning runs first, so a pair whose first service is no longer listed loses
                    // its entry and then gets a new one, which starts from Empty and loads again.
                    removeDisconnectedServices();
                    refreshService(it.first);
            }));

        subscriptions.add(
            EventBus.EventBusInstance
                .observe(ServiceChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> removeDisconnectedServices()));

        subscriptions.add(
            EventBus.EventBusInstance
                .observe(UserSubscriptionLoadedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // only services that are already tracked receive the loaded state
                    BehaviorSubject<Resource<SubscriptionState>> subject = subjectsByService.get(it.service);
                    if (subject != null) {
                        subject.onNext(new Resource.Success<>(it.status, false, 2));
                    }
                }));

        subscriptions.add(
            EventBus.EventBusInstance
                .observe(ServiceSelectedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // Resetting to Empty lets a selection reload a state that had already loaded,
                    // because refreshService loads only from an error or empty value.
                    getOrCreateSubject(it.service).onNext(new Resource.Empty<>());
                    refreshService(it.service);
                }));
    }

    public final void removeDisconnectedServices() {
        List<Service> services = serviceManager.getAllServices();
        // Entries are removed through the iterator because removing them from the map directly
        // while iterating its entry set would throw ConcurrentModificationException.
        for (Iterator<Map.Entry<Service, BehaviorSubject<Resource<SubscriptionState>>>> iterator = subjectsByService.entrySet().iterator(); iterator.hasNext();) {
            Service key = iterator.next().getKey();
            if (!services.contains(key)) {
                iterator.remove();
            }
        }
    }

    public final BehaviorSubject<Resource<SubscriptionState>> refreshService(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        BehaviorSubject<Resource<SubscriptionState>> subject = getOrCreateSubject(service);
        Resource<SubscriptionState> value = subject.getValue();
        // getOrCreateSubject creates each subject with Resource.Empty, so a value is expected
        // here; checkNotNull throws if there is none.
        Intrinsics.checkNotNull(value);
        if (AppUtilsKt.isErrorOrEmpty(value)) {
            // Marking Loading before subscribing means a second call during the load finds a value
            // that is neither an error nor empty, so no second request starts. Example: a new
            // service goes from Empty to Loading, then to Success or an error result.
            subject.onNext(new Resource.Loading<>(null, false, 3));
            subscriptions.add(
                SubscriptionApi
                    .loadSubscription(service)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ServiceDataObserver<>(this, service, subject), new ServiceErrorObserver<>(this, service, subject)));
        }
        return subject;
    }

    public final BehaviorSubject<Resource<SubscriptionState>> getOrCreateSubject(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        // Services are matched as HashMap keys, by equals and hashCode. The first call for a
        // service stores a subject that starts from Empty, and later calls return that same
        // instance.
        BehaviorSubject subject = subjectsByService.get(service);
        if (subject == null) {
            BehaviorSubject<Resource<SubscriptionState>> next = BehaviorSubject.createDefault(new Resource.Empty<>());
            subjectsByService.put(service, next);
            return next;
        }
        return subject;
    }

    /** The service's subscription state (its features), loaded when not there yet: refreshService. */
    public final BehaviorSubject<Resource<SubscriptionState>> getFeatures(Service service) {
        return refreshService(service);
    }
}
