/*
 * Loads a service's bundles and the user's bundle products in the background, fills each bundle's
 * catalog items from downloaded newspapers, and publishes every stage as a Resource through
 * BehaviorSubjects. The constructor subscribes event-bus handlers, each its own class in this
 * package, and then runs load(). Those handlers call load() or refreshBundles, or reset the
 * subjects. load() feeds bundlesSubject and productsSubject, and two combineLatest chains derive
 * pairsSubject and filteredBundlesSubject from them. Each asynchronous result is applied only if
 * its subject still equals the state captured when that load started, so a result overtaken by a
 * newer load or a reset is dropped.
 */
package app.catalog.sync;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.access.Resource;
import app.account3.ServiceLookup;
import app.bundles.UserBundleProduct;
import app.di.AppContainer;
import app.rx.EventBus;
import app.catalog.filters.NewspaperFiltersKt;
import app.catalog.filters.SubscriptionHelper;
import functions.ErrorConsumers;
import app.content.AppUtilsKt;
import app.catalog2.BundlesLoader;
import app.catalog2.UserBundlesCall;
import stateevents.BundlePurchasedEvent;
import stateevents.CatalogResult;
import stateevents.NewspaperListHolder;
import stateevents.ServicePair;
import stateevents.ServiceChangedEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import gl.BehaviorSubject;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class BundleCatalogLoader {

    /**
     * The five event-bus subscriptions made in the constructor; a service removal leaves them in
     * place, so later events can still start a new load.
     */
    public final CompositeDisposable eventSubscriptions = new CompositeDisposable();

    /**
     * One-shot bundle, product and catalog loads; ServiceRemovedHandler clears it, which disposes
     * loads still running so their callbacks never fire.
     */
    public final CompositeDisposable loadSubscriptions = new CompositeDisposable();

    /**
     * The service the last load() ran for. load() compares against it to detect a change, and
     * handlers built for a service act only while it still equals this. Null before a service is
     * found and after that service is removed.
     */
    public Service service;

    /**
     * Raw bundle state: Empty, Loading, Loading carrying the list while catalog items are filled,
     * Success once loadCatalog has filled them, or an error result.
     */
    public final BehaviorSubject<Resource<List<Bundle>>> bundlesSubject
            = BehaviorSubject.createDefault(new Resource.Empty<>());

    public final BehaviorSubject<Resource<List<UserBundleProduct>>> productsSubject
            = BehaviorSubject.createDefault(new Resource.Empty<>());

    /**
     * Bundles that BundleFilterHandler kept against the current service's subscription state.
     */
    public BehaviorSubject<Resource<List<Bundle>>> filteredBundlesSubject
            = BehaviorSubject.createDefault(new Resource.Empty<>());

    /**
     * Each user product paired with its bundle, produced by BundleProductCombiner from
     * bundlesSubject and productsSubject.
     */
    public BehaviorSubject<Resource<List<Pair<UserBundleProduct, Bundle>>>> pairsSubject
            = BehaviorSubject.createDefault(new Resource.Empty<>());

    /**
     * Disposed and replaced on each load() that fetches bundles or products, so only one pairing
     * chain writes to pairsSubject.
     */
    public Disposable combinedSubscription;
    /**
     * The filter chain; replaced only when the service changes.
     */
    public Disposable serviceSubscription;

    /**
     * True while a loadCatalog run is in flight; refreshBundles then only sets pendingRefresh
     * instead of starting a second run.
     */
    public boolean loading;
    /**
     * Set when a refresh is asked for during a catalog run; if that run finds nothing to load, it
     * starts one more run for the request.
     */
    public boolean pendingRefresh;

    public final Context context;

    public BundleCatalogLoader(Context context) {
        this.context = context;

        // Every handler observes on the main thread, as do the load callbacks, so these paths
        // change the flags and subjects only there.
        eventSubscriptions.add(EventBus.INSTANCE.observe(ServicePair.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfigChangeHandler<>(this)));
        eventSubscriptions.add(EventBus.INSTANCE.observe(ServiceChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceRemovedHandler<>(this)));

        eventSubscriptions.add(EventBus.INSTANCE.observe(BundlePurchasedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceReadyHandler<>(this)));

        eventSubscriptions.add(EventBus.INSTANCE.observe(CatalogResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshOnSyncHandler<>(this)));

        eventSubscriptions.add(EventBus.INSTANCE.observe(NewspaperListHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshOnStatusHandler<>(this)));

        // Starts the first load at once; with no service available it does nothing until an event
        // calls load() again.
        load();
    }

    /**
     * Called on catalog-sync and newspaper-list events. It does nothing without a current session
     * service or without bundle data, so it acts only when the bundle state carries a list, such
     * as the Loading(list) set before a catalog run. Example: while a run is in flight it only
     * sets pendingRefresh; when idle, it reruns loadCatalog if every bundle's catalogItems is
     * empty, and one bundle with items already filled stops it.
     */
    public static void refreshBundles(BundleCatalogLoader controller) {
        // The service here comes from the session store, not from controller.service.
        var service = AppContainer.getInstance().getSessionStore().getCurrentService();
        if (service != null) {

            var state = controller.bundlesSubject.getValue();
            var bundles = state != null ? state.getData() : null;
            if (bundles != null) {

                // While a catalog load is running, only remember that another one is wanted;
                // otherwise reload only when no bundle has catalog items yet.
                boolean shouldRefresh = false;
                if (controller.loading) {
                    controller.pendingRefresh = true;
                } else {
                    shouldRefresh = true;
                    state = controller.bundlesSubject.getValue();
                    if (state != null && state.getData() != null) {
                        for (var bundle : state.getData()) {
                            if (!bundle.catalogItems.isEmpty()) {
                                shouldRefresh = false;
                                break;
                            }
                        }
                    }
                }

                if (shouldRefresh) {
                    controller.loadCatalog(service, bundles);
                }
            }
        }
    }

    public void load() {
        var service = ServiceLookup.getService("ServiceLocator.getInstance()");
        if (service != null) {
            // Computed before this.service is overwritten; on the first call or after a removal
            // this.service is null, so any service found counts as changed and both lists reload.
            var serviceChanged = !Objects.equals(service, this.service);

            // A list reloads when the service changed, or otherwise only when isErrorOrEmpty holds
            // for its current state, so repeated calls leave a list in any other state alone.
            var loadBundles = (serviceChanged
                    || AppUtilsKt.isErrorOrEmpty(bundlesSubject.getValue()));
            var loadProducts = (serviceChanged
                    || AppUtilsKt.isErrorOrEmpty(productsSubject.getValue()));

            this.service = service;

            if (loadBundles) {
                // A fresh bundle load resets the catalog bookkeeping; an earlier run's result will
                // no longer match the new state and is ignored.
                loading = false;
                pendingRefresh = false;

                bundlesSubject.onNext(new Resource.Loading<>());
                // The Loading state just pushed is captured; results apply only while the subject
                // still equals it.
                var currentState = bundlesSubject.getValue();

                loadSubscriptions.add(
                        Single.fromCallable((Callable<List<Bundle>>) new BundlesLoader(service))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        list -> {
                                            // If the current state is still the same then load the catalog
                                            if (Objects.equals(bundlesSubject.getValue(), currentState)) {
                                                if ((list != null) && !list.isEmpty()) {
                                                    // Kept while loading, so a catalog sync that ends
                                                    // after an empty catalog read loads them again.
                                                    bundlesSubject.onNext(new Resource.Loading<>(list, false));
                                                    // loadCatalog captures this Loading(list) state as
                                                    // its own guard.
                                                    loadCatalog(service, list);
                                                } else {
                                                    // A null or empty list ends as Empty, and no catalog
                                                    // run starts.
                                                    bundlesSubject.onNext(new Resource.Empty<>());
                                                }
                                            }
                                        },
                                        error -> {
                                            // If the current state is still the same, then return an error
                                            if (Objects.equals(bundlesSubject.getValue(), currentState)) {
                                                bundlesSubject.onNext(
                                                        AppUtilsKt.errorResult(error, context));
                                            }
                                        }));
            }

            if (loadProducts) {
                // This one Loading instance is handed to both handlers as the state their result
                // must still find.
                var currentState = new Resource.Loading<List<UserBundleProduct>>();
                productsSubject.onNext(currentState);

                // retry(3) resubscribes after a failure up to three times, so the call can run
                // four times before ProductsErrorHandler sees the error.
                loadSubscriptions.add(
                        Single.fromCallable(new UserBundlesCall(service))
                                .subscribeOn(Schedulers.io())
                                .retry(3)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new ProductsHandler<>(this, currentState),
                                        new ProductsErrorHandler<>(this, currentState)));
            }

            // Pair the user's products with the loaded bundles whenever either list changes.
            if (loadBundles || loadProducts) {
                // The old pairing chain is disposed first. combineLatest over BehaviorSubjects
                // emits at once with their current values, so the new chain republishes pairs for
                // the current states straight away.
                if (combinedSubscription != null) {
                    combinedSubscription.dispose();
                }

                combinedSubscription = Observable.combineLatest(bundlesSubject, productsSubject, BundleProductCombiner.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadResultHandler<>(this, service), Functions.ON_ERROR_MISSING,
                                Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }

            // A new service gets a new filter subscription; otherwise the subscription state
            // is requested again when the filtered list is empty or failed.
            if (serviceChanged) {
                if (serviceSubscription != null) {
                    serviceSubscription.dispose();
                }
                // Merges this service's features with bundlesSubject through StateMerger; the
                // BundleFilterHandler is bound to this service.
                serviceSubscription = Observable.combineLatest(AppContainer.getInstance().featureHolder.getFeatures(service),
                        this.bundlesSubject, StateMerger.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BundleFilterHandler<>(this, service), Functions.ON_ERROR_MISSING,
                                Functions.EMPTY_ACTION, Functions.emptyConsumer());
            } else if (AppUtilsKt.isErrorOrEmpty(this.filteredBundlesSubject.getValue())) {
                AppContainer.getInstance().featureHolder.getFeatures(service);
            }
        }
    }

    /**
     * Runs on the computation scheduler and changes the given Bundle objects: it adds to each
     * bundle's catalogItems and copies issue date, subtitle and frequency into its infos.
     * currentState is the bundle state at call time, and the result applies only if it is still
     * current.
     */
    public void loadCatalog(final Service service, final List<Bundle> bundles) {
        var currentState = bundlesSubject.getValue();

        // loading stays true until a result that still matches currentState arrives; a stale
        // result leaves it as the newer load set it.
        loading = true;
        pendingRefresh = false;

        loadSubscriptions.add(
                Single.fromCallable((Callable<Boolean>) () -> {
                    CatalogManager catalogManager = SubscriptionHelper.getCatalogManager(service);
                    // An empty catalog manager yields FALSE, which leaves the bundles in their
                    // Loading(list) state so a later sync event can try again through
                    // refreshBundles.
                    if (!catalogManager.isEmpty()) {
                        // Keys are collected first with null values, so duplicates collapse and
                        // insertion order is kept; example: bundles with cids [a, b] and [b, c]
                        // give keys a, b, c.
                        var newspapers = new LinkedHashMap<String, Newspaper>();

                        for (Bundle bundle : bundles) {
                            for (String cid : bundle.getCidsExcludingAll()) {
                                newspapers.put(cid, null);
                            }
                        }

                        NewspaperFilter filter = NewspaperFiltersKt.createAllFilter();
                        filter.setService(service);
                        // Downloads are queried once for all collected cids rather than once per
                        // bundle.
                        filter.setCidList(CollectionsKt.toList(newspapers.keySet()));
                        for (Newspaper newspaper : AppContainer.getInstance().getDownloads().filter(filter, null)) {
                            // Cids with no downloaded newspaper keep a null value and are skipped
                            // below.
                            newspapers.put(newspaper.cid, newspaper);
                        }

                        for (Bundle bundle : bundles) {
                            for (NewspaperBundleInfo nbi : bundle.infos) {
                                Newspaper newspaper = newspapers.get(nbi.catalogId);
                                if (newspaper != null) {
                                    bundle.catalogItems.add(newspaper);
                                    // Issue date and subtitle are copied only when present, so
                                    // existing info values survive; frequency is always
                                    // overwritten.
                                    if (newspaper.issueDate != null) {
                                        nbi.issueDate = newspaper.issueDate;
                                    }
                                    if (newspaper.subtitle != null) {
                                        nbi.subtitle = newspaper.subtitle;
                                    }
                                    nbi.frequency = newspaper.getFrequency();
                                }
                            }
                        }

                        // TRUE whenever at least one cid was collected, even if no downloaded
                        // newspaper matched; in the example above it is TRUE even when only b was
                        // found.
                        if (!newspapers.isEmpty()) {
                            return Boolean.TRUE;
                        }
                    }
                    return Boolean.FALSE;
                }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                isLoaded -> {
                                    if (Objects.equals(bundlesSubject.getValue(), currentState)) {
                                        loading = false;
                                        if (isLoaded) {
                                            // Success carries the same list, whose bundles now
                                            // hold their catalog items.
                                            bundlesSubject.onNext(new Resource.Success<>(bundles));
                                        } else {
                                            // A refresh asked for during this run starts one more
                                            // run when this one loaded nothing.
                                            if (pendingRefresh) {
                                                loadCatalog(service, bundles);
                                            }
                                        }
                                    }
                                },
                                error -> {
                                    // An error replaces the state only under the same staleness
                                    // check, and only then clears loading.
                                    if (Objects.equals(bundlesSubject.getValue(), currentState)) {
                                        loading = false;
                                        bundlesSubject.onNext(AppUtilsKt.errorResult(error, context));
                                    }
                                }));
    }

    /** The bundle states (bundlesSubject), under the name the result consumers use. */
    public final BehaviorSubject<Resource<List<Bundle>>> bundles = bundlesSubject;

    /**
     * The gateway's bundles arrived: a non-empty list gets its catalog items, an empty one leaves
     * the state Empty (as the load's own result handler does).
     */
    public void onBundlesLoaded(Service service, List<Bundle> list) {
        // Unlike the load callback, this compares against no captured state and acts on whatever
        // state is current.
        if (list != null && !list.isEmpty()) {
            loadCatalog(service, list);
        } else {
            bundlesSubject.onNext(new Resource.Empty<>());
        }
    }
}
