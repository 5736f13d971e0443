/*
 * Adds or removes a publication from the user's favourites optimistically: local state, analytics
 * and a change event are updated first, then the server is told, and a server failure restores the
 * previous state. Toggling by cid first resolves the Newspaper on the IO scheduler and then runs
 * the same steps. checkAccess is a separate yes-or-no check on issue access.
 */
package app.catalog2;

import analytics2.CompositeAnalyticsTracker;
import kotlin.Unit;
import stores.CatalogRepository;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.net.RestRequest;
import completable.CompletableAndThen;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import app.rx.EventBus;
import stateevents.PublicationFavoriteChangedEvent;
import io.reactivex.functions.Function;
import app.task.ServiceLocator;
import io.reactivex.Completable;
import io.reactivex.Single;
import u5.Intrinsics;
import fl.Schedulers;
import singles.CallableObservable;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import java.util.concurrent.Callable;

public final class SubscriptionManager {
    /**
     * tracker stores the subscribed flags that both the toggle and the revert write; repository
     * records the favourite analytics.
     */
    public final CatalogRepository tracker;
    public final CompositeAnalyticsTracker repository;

    public SubscriptionManager() {
        this.tracker = UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()");
        ServiceLocator instance = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        this.repository = instance.analyticsTracker;
    }

    public final Completable toggleSubscription(Service service, Newspaper newspaper, boolean subscribe) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // Runs lazily, only when the Completable that wraps it is subscribed.
        Callable<Object> updateLocal = () -> {
            if (subscribe) {
                repository.trackFavoriteAdded(newspaper);
            } else {
                repository.trackFavoriteRemoved(newspaper);
            }
            tracker.setSubscribed(newspaper.cid, service, subscribe);
            EventBus eventBus = EventBus.INSTANCE;
            PublicationFavoriteChangedEvent event = new PublicationFavoriteChangedEvent(newspaper);
            eventBus.events.onNext(event);
            return Unit.INSTANCE;
        };
        CompletableFromCallable localUpdate = new CompletableFromCallable(updateLocal);
        // Subscribing calls mynewspapers/AddByCid and unsubscribing calls
        // mynewspapers/DeleteMyNewspaper, both as a GET with the cid as a query parameter; a null
        // cid is sent empty.
        RestRequest request = new RestRequest(service,
                subscribe ? "mynewspapers/AddByCid" : "mynewspapers/DeleteMyNewspaper");
        String str = newspaper.cid;
        request.uriBuilder.appendQueryParameter("cid", str == null ? "" : str);
        Single single = request.get();
        // On failure the local state is reverted
        Completable remoteUpdate = new CompletableFromSingle<>(single).doOnError(error -> {
            // The revert writes the opposite flag and publishes the event again but leaves the
            // analytics event in place. doOnError passes the error on, so the caller still sees
            // the failure.
            tracker.setSubscribed(newspaper.cid, service, !subscribe);
            EventBus eventBus = EventBus.INSTANCE;
            PublicationFavoriteChangedEvent event = new PublicationFavoriteChangedEvent(newspaper);
            eventBus.events.onNext(event);
        });
        return new CompletableAndThen(localUpdate, remoteUpdate);
    }

    public final Completable toggleSubscriptionByCid(Service service, String cid, boolean subscribe) {
        Intrinsics.checkNotNullParameter(cid, "cid");
        CatalogProductLoader loader = new CatalogProductLoader<>(this, cid);
        // The lookup runs on the IO scheduler. CatalogProductLoader never yields null, so an
        // unknown cid still toggles with a bare Newspaper.
        Single single = new CallableObservable<>(loader, 1).subscribeOn(Schedulers.IO);
        Function toggle = obj -> {
            Newspaper newspaper = (Newspaper) obj;
            Intrinsics.checkNotNullParameter(newspaper, "it");
            return toggleSubscription(service, newspaper, subscribe);
        };
        return new SingleFlatMapCompletable<>(single, toggle);
    }

    /**
     * Whether the issue opened with these options may be shown: asked only when requested, and
     * granted through a service the user is signed in to, or for an issue bought or kept for
     * offline reading.
     */
    public final io.reactivex.Observable<Boolean> checkAccess(final Service service, final app.issues3.IssueOpener.OpenOptions options, final Boolean requested) {
        return io.reactivex.Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Example: requested true, a service that is not signed in and options with
                // hasPurchase give true; a null or false requested, or a null service, gives false
                // whatever the options.
                return requested != null && requested && service != null
                        && (service.authorized || (options != null && (options.hasPurchase || options.allowOffline)));
            }
        });
    }
}
