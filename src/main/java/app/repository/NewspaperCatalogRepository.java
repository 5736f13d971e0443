/*
 * Caches newspaper catalog resources per NewspaperFilter and starts background loads for filters
 * whose cached entry is missing or idle. fetchCatalog stores a Loading copy, subscribes a
 * single-service load whose consumers are built with a shared result list, the previous resource
 * and the caller's completion, and keeps that subscription in loadDisposables so clearCache can
 * cancel it. Event-bus subscriptions made in the constructor evict entries when services,
 * favorites or featured titles change. The newspapers and loadedFlags maps are keyed by the same
 * filters and are evicted together.
 */
package app.repository;

import app.access.Resource;
import app.content.AppUtilsKt;
import app.task.ServiceLocator;
import app.rx.EventBus;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import stateevents.DownloadsChangedEvent;
import stateevents.FeaturedTitlesChangedEvent;
import stateevents.PublicationFavoriteChangedEvent;
import stateevents.ReloadEvent;
import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class NewspaperCatalogRepository {
    /**
     * Holds the event-bus subscriptions only; catalog loads go to loadDisposables.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    private final io.reactivex.disposables.CompositeDisposable loadDisposables = new io.reactivex.disposables.CompositeDisposable();
    public final Lazy serviceLocatorLazy;
    /**
     * Filters are map keys, so lookups depend on NewspaperFilter's equals and hashCode.
     */
    public final HashMap<NewspaperFilter, Resource<List<Newspaper>>> newspapers = new HashMap<>();
    /**
     * Set when fetchCatalog finds a load already running; every eviction path removes it along
     * with the newspapers entry.
     */
    public final HashMap<NewspaperFilter, Boolean> loadedFlags = new HashMap<>();

    public NewspaperCatalogRepository() {
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.disposables = compositeDisposable;
        this.serviceLocatorLazy = LazyKt.lazy(CatalogServiceLocatorProvider.INSTANCE);
        // A service change and a new service pair both lead to the same pruning of cached
        // catalogs.
        io.reactivex.disposables.Disposable serviceChanged = EventBus.EventBusInstance.observe(ServiceChangedEvent.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer<ServiceChangedEvent>() {
            @Override
            public void accept(ServiceChangedEvent serviceChangedEvent) {
                NewspaperCatalogRepository.pruneUnavailable(NewspaperCatalogRepository.this);
            }
        });
        // Every bus subscription goes into one composite, which clearCache leaves running.
        compositeDisposable.add(serviceChanged);
        io.reactivex.disposables.Disposable servicePairChanged = EventBus.EventBusInstance.observe(ServicePair.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer<ServicePair>() {
            @Override
            public void accept(ServicePair servicePair) {
                NewspaperCatalogRepository.pruneUnavailable(NewspaperCatalogRepository.this);
            }
        });
        compositeDisposable.add(servicePairChanged);
        io.reactivex.disposables.Disposable favoriteChanged = EventBus.EventBusInstance.observe(PublicationFavoriteChangedEvent.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer<PublicationFavoriteChangedEvent>() {
            @Override
            public void accept(PublicationFavoriteChangedEvent publicationFavoriteChangedEvent) {
                // Keys are collected first and removed in a second loop, since removing from the
                // map while iterating its key set would throw ConcurrentModificationException.
                Iterable<NewspaperFilter> iterable = NewspaperCatalogRepository.this.newspapers.keySet();
                ArrayList<NewspaperFilter> arrayList = new ArrayList<>();
                for (NewspaperFilter key : iterable) {
                    if (Boolean.valueOf(key.mode == NewspaperFilter.FilterMode.Favorites).booleanValue()) {
                        arrayList.add(key);
                    }
                }
                for (NewspaperFilter key : arrayList) {
                    NewspaperCatalogRepository.this.newspapers.remove(key);
                    NewspaperCatalogRepository.this.loadedFlags.remove(key);
                }
                // After Favorites-mode entries are dropped, a ReloadEvent is posted; of the
                // handlers here, only this one posts it.
                EventBus eventBus = EventBus.EventBusInstance;
                ReloadEvent event = new ReloadEvent();
                eventBus.subject.post(event);
            }
        });
        compositeDisposable.add(favoriteChanged);
        io.reactivex.disposables.Disposable featuredChanged = EventBus.EventBusInstance.observe(FeaturedTitlesChangedEvent.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer<FeaturedTitlesChangedEvent>() {
            @Override
            public void accept(FeaturedTitlesChangedEvent featuredChangedEvent) {
                // Same two-pass eviction as the favorites handler, limited to Featured-mode
                // filters, followed by a DownloadsChangedEvent.
                Iterable<NewspaperFilter> iterable = NewspaperCatalogRepository.this.newspapers.keySet();
                ArrayList<NewspaperFilter> arrayList = new ArrayList<>();
                for (NewspaperFilter key : iterable) {
                    NewspaperFilter.FilterMode filterMode = key.mode;
                    if (Boolean.valueOf(filterMode == NewspaperFilter.FilterMode.Featured).booleanValue()) {
                        arrayList.add(key);
                    }
                }
                for (NewspaperFilter key : arrayList) {
                    NewspaperCatalogRepository.this.newspapers.remove(key);
                    NewspaperCatalogRepository.this.loadedFlags.remove(key);
                }
                EventBus eventBus = EventBus.EventBusInstance;
                DownloadsChangedEvent event = new DownloadsChangedEvent();
                eventBus.subject.post(event);
            }
        });
        compositeDisposable.add(featuredChanged);
    }

    /**
     * Drops cached catalogs whose first service is no longer among the session's services,
     * deleting through Iterator.remove during the walk. Each key needs a service, as
     * CollectionsKt.first throws on an empty list; the put in fetchCatalog happens only for
     * filters that have one. Example: with session services [A], entries keyed on A stay and those
     * keyed on B go.
     */
    public static final void pruneUnavailable(NewspaperCatalogRepository newspaperCatalogRepository) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        List<Service> serviceList = serviceLocator.getSessionStore().getServices();
        Iterator<Map.Entry<NewspaperFilter, Resource<List<Newspaper>>>> it = newspaperCatalogRepository.newspapers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<NewspaperFilter, Resource<List<Newspaper>>> next = it.next();
            Service service = (Service) CollectionsKt.first(next.getKey().services);
            if (!serviceList.contains(service)) {
                it.remove();
            }
            // The loaded flag is removed for every visited filter, including those whose catalog
            // stays cached.
            newspaperCatalogRepository.loadedFlags.remove(next.getKey());
        }
    }

    /**
     * Cancels pending loads; the composite, which only clears, takes later loads, and the event
     * subscriptions set up in the constructor stay active.
     */
    public final void clearCache() {
        this.loadedFlags.clear();
        this.newspapers.clear();
        this.loadDisposables.clear();
    }

    /**
     * Non-forced variant of fetchCatalog; the forceReload flag only reaches
     * NewspaperFilterConsumer.
     */
    public final Resource<List<Newspaper>> getCatalog(final NewspaperFilter filter, final Function1<? super Resource<List<Newspaper>>, Unit> loadCompletion) {
        return fetchCatalog(filter, false, loadCompletion);
    }

    /**
     * Returns the cached resource for the filter, first starting a load when AppUtilsKt.isIdle
     * accepts it. A Loading entry is never loaded twice; the call only sets the loaded flag. The
     * result can be null when nothing was cached and no load started.
     */
    public final Resource<List<Newspaper>> fetchCatalog(final NewspaperFilter filter, final boolean forceReload, final Function1<? super Resource<List<Newspaper>>, Unit> loadCompletion) {
        Resource<List<Newspaper>> resource = this.newspapers.get(filter);
        if (resource instanceof Resource.Loading) {
            this.loadedFlags.put(filter, Boolean.TRUE);
        } else if (AppUtilsKt.isIdle(resource)) {
            // A missing entry is replaced by Empty, so the copies below always have a base
            // resource.
            Resource<List<Newspaper>> previous = this.newspapers.get(filter);
            if (previous == null) {
                previous = new Resource.Empty<>();
            }
            // Only the filter's first service is loaded; with none, nothing is written and the
            // call returns whatever was cached.
            final Service service = filter.services.isEmpty() ? null : filter.services.get(0);
            if (service != null) {
                // The Loading entry is stored before subscribing, so a repeated call meanwhile
                // takes the Loading branch above.
                this.newspapers.put(filter, Resource.copyLoading(previous, null, false, 3, null));
                // ConditionalSearchMapper and NewspaperFilterConsumer are both constructed with
                // this same list.
                final ArrayList arrayList = new ArrayList();
                io.reactivex.disposables.CompositeDisposable compositeDisposable = this.loadDisposables;
                ServiceCatalogLoader source = new ServiceCatalogLoader<>(service);
                singles.CallableObservable single = new singles.CallableObservable<>(source, 1);
                ConditionalSearchMapper mapper = new ConditionalSearchMapper<>(this, arrayList, filter);
                jk.v_2 observeOn = new wk.l_2<>(single, mapper).z(Schedulers.computation()).q(AndroidSchedulers.mainThread());
                Function1 completion = ((Function1) loadCompletion)::invoke;
                NewspaperFilterConsumer consumer = new NewspaperFilterConsumer(this, filter, arrayList, previous, forceReload, completion);
                // Both consumers get the same previous resource and completion, so either outcome
                // has the resource from before the Loading copy.
                NewspaperLoadErrorConsumer errorConsumer = new NewspaperLoadErrorConsumer(this, previous, filter, completion);
                ConsumerSingleObserver subscription = new ConsumerSingleObserver<>(consumer, errorConsumer);
                observeOn.b(subscription);
                compositeDisposable.add(subscription);
            }
            // Re-read so the caller gets the entry as it now stands, normally the Loading copy
            // just stored.
            resource = this.newspapers.get(filter);
        }
        return resource;
    }

    /** Drops every cached catalog and pending load, as clearCache does. */
    public final void clear() {
        clearCache();
    }

}
