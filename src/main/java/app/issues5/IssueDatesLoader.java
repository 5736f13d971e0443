/*
 * Keeps a BehaviorSubject of issue dates for one catalog, fed from the repository's subject for
 * the current service and catalog id. The constructor picks the current service, subscribes once,
 * and listens on the event bus for ServicePair events. Each such event drops the old repository
 * subscription, switches to the event's service and subscribes again, so issueDates follows the
 * most recent service.
 */
package app.issues5;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Date;
import java.util.List;

import app.access.Resource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Pair;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.rx.EventBus;
import app.repository.LatestIssuesRepository;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import stateevents.ServicePair;
import gl.BehaviorSubject;

public final class IssueDatesLoader {

	public final String catalogId;
	public final LatestIssuesRepository repository;
	public final CompositeDisposable subscriptions;
	/**
	 * Holds only the subscription to the current repository subject and is cleared on each service
	 * change; subscriptions holds the bus listener.
	 */
	public final CompositeDisposable refreshSubscriptions;
	public Service service;
	public Date lastRefresh;
	public BehaviorSubject<Resource<List<IssueDateInfo>>> issueDates;

	public IssueDatesLoader(String cid, LatestIssuesRepository repository) {
		Intrinsics.checkNotNullParameter(cid, "cid");
		Intrinsics.checkNotNullParameter(repository, "repository");
		catalogId = cid;
		this.repository = repository;
		subscriptions = new CompositeDisposable();
		refreshSubscriptions = new CompositeDisposable();
		service = ServiceLookup.locateService("ServiceLocator.getInstance()");
		issueDates = new BehaviorSubject<>();
		// reload runs before the bus listener exists and needs a non-null service here, or
		// checkNotNull throws from the constructor.
		reload();
		subscriptions.add(EventBus.INSTANCE.listen(ServicePair.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
			@Override
			public void accept(Object event) {
				ServicePair pair = (ServicePair) event;
				// Clearing first stops values from the previous service's subject from reaching
				// issueDates.
				IssueDatesLoader.this.refreshSubscriptions.clear();
				IssueDatesLoader loader = IssueDatesLoader.this;
				Intrinsics.checkNotNullExpressionValue(pair, "it");
				loader.service = pair.first;
				IssueDatesLoader.this.reload();
			}
		}));
	}

	public final void reload() {
		Service current = this.service;
		Intrinsics.checkNotNull(current);
		String catalogId = this.catalogId;
		Pair p = new Pair<>(current, catalogId);
		// Errors from the repository subject are not handled here and go to RxJava's global error
		// handling through ON_ERROR_MISSING.
		Disposable sub = repository.getOrCreateSubject(p).map(IssueDateMapper.INSTANCE).subscribe(new Consumer() {
			@Override
			public void accept(Object it) {
				issueDates.onNext((Resource) it);
			}
		}, Functions.ON_ERROR_MISSING,
				Functions.EMPTY_ACTION,
				Functions.emptyConsumer());
		refreshSubscriptions.add(sub);
	}
}
