/*
 * Drives the publication search: strings pushed into queryRelay reach SearchQueryConsumer2, which
 * either clears the results or calls search with the new keyword. search clones currentFilter with
 * that keyword and a service, puts a loading copy of the current state into resultsLiveData, and
 * builds one PublicationsSearchResult. That result joins the catalog, the optional recent, popular
 * and trending lists, a region breakdown and featured hot-spot matches. Only one search is tracked
 * at a time through searchDisposable, and a result is published only while resultsLiveData still
 * holds the loading value that search set.
 */
package app.repository;

import app.access.Resource;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.NewspaperFiltersKt;
import billing.LiveDataUtils;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import config.ConfigLookup;
import app.task.ServiceLocator;
import stores.CatalogRepository;
import app.account3.ServiceLookup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class SearchViewModel {
    public final boolean clearOnEmptyQuery;
    /**
     * Replaced by a clone on every search, so a search already running keeps working on its own
     * copy.
     */
    public NewspaperFilter currentFilter;
    /**
     * Only constructed here; the hot-spot matching below reads the static
     * FeaturedRepository.featuredDocuments.
     */
    public final FeaturedRepository hotSpotCache;
    /**
     * Holds Empty, the loading copy set by search, a Success wrapping the result, or an error
     * copy.
     */
    public final androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> resultsLiveData;
    public final boolean popularEnabled;
    public final el.b_2<String> queryRelay;
    public final boolean recentEnabled;
    public final boolean regionsEnabled;
    public final kotlin.Lazy serviceLazy$delegate;
    public final boolean trendingEnabled;
    /**
     * Subscription of the query stream; ended by dispose.
     */
    public io.reactivex.disposables.Disposable queryDisposable;
    /**
     * The observer of the current search; replaced or disposed before each new search.
     */
    public io.reactivex.disposables.Disposable searchDisposable;

    /**
     * For example, a defaultsMask of 0x11 forces regionsEnabled and clearOnEmptyQuery to false and
     * keeps the other three flags as passed.
     */
    public SearchViewModel(boolean regionsEnabled, boolean recentEnabled, boolean popularEnabled, boolean trendingEnabled,
            boolean clearOnEmptyQuery, int defaultsMask) {
        // each set bit of defaultsMask replaces the matching argument with its default value
        this.regionsEnabled = (defaultsMask & 1) != 0 ? false : regionsEnabled;
        this.recentEnabled = (defaultsMask & 2) != 0 ? true : recentEnabled;
        this.popularEnabled = (defaultsMask & 4) != 0 ? true : popularEnabled;
        this.trendingEnabled = (defaultsMask & 8) != 0 ? true : trendingEnabled;
        this.clearOnEmptyQuery = (defaultsMask & 0x10) != 0 ? false : clearOnEmptyQuery;
        this.queryRelay = new el.b_2<>();
        this.serviceLazy$delegate = LazyKt.lazy(ServiceLocatorProvider2.INSTANCE);
        this.hotSpotCache = new FeaturedRepository();
        this.currentFilter = NewspaperFiltersKt.createAllFilter();
        this.resultsLiveData = new androidx.lifecycle.MutableLiveData<>();
        // search reads this value and the null check there depends on it, so it must be set before
        // any query arrives.
        this.resultsLiveData.setValue(new Resource.Empty<>());
        // Built last, after the filter and LiveData exist, so a query reaching
        // SearchQueryConsumer2 finds all the state it touches.
        this.queryDisposable = new sk.v_2<>(this.queryRelay).e(300L, TimeUnit.MILLISECONDS).q(Schedulers.computation()).i(AndroidSchedulers.mainThread()).l(new SearchQueryConsumer2<>(this));
    }

    /**
     * Static accessor used by the search mapper; casts the lazy value from ServiceLocatorProvider2
     * to CatalogRepository.
     */
    public static final CatalogRepository getService(SearchViewModel viewModel) {
        return (CatalogRepository) viewModel.serviceLazy$delegate.getValue();
    }

    /**
     * Setting searchDisposable to null afterwards makes a second call a no-op.
     */
    public final void disposeSearch() {
        io.reactivex.disposables.Disposable disposable = this.searchDisposable;
        if (disposable != null) {
            if (disposable != null) {
                disposable.dispose();
            }
            this.searchDisposable = null;
        }
    }

    /**
     * Ends the query stream first so no new search can be started, then cancels the running one.
     */
    public final void dispose() {
        io.reactivex.disposables.Disposable disposable = this.queryDisposable;
        if (disposable != null) {
            if (disposable != null) {
                disposable.dispose();
            }
            this.queryDisposable = null;
        }
        disposeSearch();
    }

    /**
     * Only stores the filter; nothing is searched until the next query arrives.
     */
    public final void setFilter(NewspaperFilter newspaperFilter) {
        this.currentFilter = newspaperFilter;
    }

    /**
     * Returns true only when the results actually changed to empty; with results already Empty
     * just the filter is reset.
     */
    public final boolean resetFilter() {
        this.currentFilter = NewspaperFiltersKt.createAllFilter();
        if (!(this.resultsLiveData.getValue() instanceof Resource.Empty)) {
            LiveDataUtils.setEmpty(this.resultsLiveData);
            return true;
        }
        return false;
    }

    /**
     * The service is the filter's first service, or the current one when the filter lists none;
     * with no service the call returns before any state changes.
     */
    public final void search(String query) {
        Service service;
        if (!this.currentFilter.services.isEmpty()) {
            service = this.currentFilter.services.get(0);
        } else {
            service = ServiceLookup.currentService("ServiceLocator.getInstance()");
        }
        if (service == null) {
            return;
        }
        // The clone carries the keyword and service; the mapper and callbacks below capture this
        // clone, not currentFilter.
        NewspaperFilter clone = this.currentFilter.clone();
        clone.filterKeyword = query;
        clone.setService(service);
        this.currentFilter = clone;
        // The previous search is cancelled before the new loading value is set, so its callbacks
        // cannot act on it.
        disposeSearch();
        Object resource = this.resultsLiveData.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNull(resource);
        // Kept in a local so the callbacks can compare the LiveData's value against this search's
        // own loading state.
        Resource.Loading copyLoading = Resource.copyLoading((Resource) resource, null, false, 3, null);
        this.resultsLiveData.setValue(copyLoading);
        jk.v_2 observable = ((CatalogRepository) this.serviceLazy$delegate.getValue()).getCatalog(clone).p(new io.reactivex.functions.Function() {
            @Override
            public Object apply(Object value) {
                List newspapers = (List) value;
                // Each optional list is fetched only when its flag is on; otherwise an empty list
                // takes its place.
                List recent = recentEnabled ? getService(SearchViewModel.this).getRecent(clone) : CollectionsKt.emptyList();
                List popular = popularEnabled ? getService(SearchViewModel.this).getPopular(clone) : CollectionsKt.emptyList();
                List trending = trendingEnabled ? getService(SearchViewModel.this).getTrending(clone) : CollectionsKt.emptyList();
                RegionsInfo regionsInfo;
                // Regions are built only when enabled and a country is set; every other path
                // leaves regionsInfo null.
                if (regionsEnabled) {
                    NewspaperFilter filter = clone;
                    if (filter.country != null) {
                        List<CatalogCategory> regions = ServiceLocator.getInstance().getCatalogRepository().getRegions(filter, true, false);
                        // a single region is taken as selected and its own subregions are listed
                        if (regions.size() == 1 && filter.region == null) {
                            // Cloned so that setting the region does not change the filter in the
                            // result.
                            filter = filter.clone();
                            filter.region = regions.get(0);
                            regions = ServiceLocator.getInstance().getCatalogRepository().getRegions(filter, true, false);
                        }
                        // For example, a country with regions A and B gives two entries titled
                        // with the country name. One region X with subregions X1 and X2 is
                        // selected first and gives two entries titled X. A single region with at
                        // most one subregion gives none.
                        if (regions.size() > 1) {
                            CatalogCategory selectedRegion = filter.region;
                            String title;
                            // The title falls back from the selected region's name to the
                            // country's name, then to an empty string.
                            if (selectedRegion == null || (title = selectedRegion.name) == null) {
                                CategoryFilter country = filter.country;
                                if (country != null) {
                                    title = country.name;
                                } else {
                                    title = null;
                                }
                            }
                            if (title == null) {
                                title = "";
                            }
                            ArrayList<Region> items = new ArrayList<>();
                            for (CatalogCategory region : regions) {
                                // Each entry gets its own filter narrowed to that region, so
                                // choosing it can search that region directly.
                                NewspaperFilter regionFilter = filter.clone();
                                regionFilter.region = region;
                                regionFilter.setTitle(region.name);
                                regionFilter.titleCategory = filter.title;
                                regionFilter.path = "region." + region.code;
                                items.add(new Region(region.name, region.count, regionFilter));
                            }
                            regionsInfo = new RegionsInfo(title, items);
                        } else {
                            regionsInfo = null;
                        }
                    } else {
                        regionsInfo = null;
                    }
                } else {
                    regionsInfo = null;
                }
                // Depends on the catalog's subFiltersEnabled setting, independent of
                // regionsEnabled.
                List extraRegions = ConfigLookup.get("ServiceLocator.getInstance()").catalog.subFiltersEnabled
                        ? getService(SearchViewModel.this).getRegions(clone, false, true)
                        : CollectionsKt.emptyList();
                ArrayList results = new ArrayList<>();
                // Catalog newspapers come first, sorted by the clone's sort and cid list; hot-spot
                // matches are appended after them.
                results.addAll(NewspaperFiltersKt.sortNewspapers(newspapers, clone.sort, clone.cidList));
                if (clone.mode == NewspaperFilter.FilterMode.FeaturedByHotSpot) {
                    Iterable matches;
                    // With no keyword nothing matches; with no featured documents loaded, matches
                    // stays null and nothing is added.
                    if (clone.filterKeyword == null) {
                        matches = CollectionsKt.emptyList();
                    } else {
                        Iterable documents = FeaturedRepository.featuredDocuments;
                        if (documents != null) {
                            ArrayList filtered = new ArrayList<>();
                            for (Object item : documents) {
                                String documentTitle = ((Document) item).getTitle();
                                Boolean contains;
                                if (documentTitle != null) {
                                    String keyword = clone.filterKeyword;
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(keyword);
                                    // Case-insensitive substring test: keyword "times" matches a
                                    // title "The Times". Documents without a title are skipped.
                                    contains = StringsKt.contains(documentTitle, keyword, true);
                                } else {
                                    contains = null;
                                }
                                if (Boolean.TRUE.equals(contains)) {
                                    filtered.add(item);
                                }
                            }
                            matches = filtered;
                        } else {
                            matches = null;
                        }
                    }
                    if (matches != null) {
                        // A copy of the matches is iterated, and each is turned into a Newspaper
                        // with fromDocument.
                        for (Iterator iterator = CollectionsKt.toList(matches).iterator(); iterator.hasNext();) {
                            Document document = (Document) iterator.next();
                            results.add(Newspaper.fromDocument(document));
                        }
                    }
                }
                // The newspaper list is wrapped in its own Success inside the result, apart from
                // the outer Success set on the LiveData.
                return new PublicationsSearchResult(clone, new Resource.Success(results, false, 2), recent, popular, trending,
                        regionsInfo, extraRegions);
            }
        }).q(AndroidSchedulers.mainThread());
        io.reactivex.functions.Consumer onResult = new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object value) {
                PublicationsSearchResult result = (PublicationsSearchResult) value;
                // results of a search that was replaced by a newer one are dropped
                if (kotlin.jvm.internal.Intrinsics.areEqual((Resource<PublicationsSearchResult>) SearchViewModel.this.resultsLiveData.getValue(), copyLoading)) {
                    androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> liveData = SearchViewModel.this.resultsLiveData;
                    liveData.setValue(new Resource.Success<>(result, false, 2));
                }
            }
        };
        io.reactivex.functions.Consumer onError = new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object value) {
                Throwable error = (Throwable) value;
                // Same guard as for results: an error from a search that was replaced does not
                // overwrite the newer state.
                if (kotlin.jvm.internal.Intrinsics.areEqual((Resource<PublicationsSearchResult>) SearchViewModel.this.resultsLiveData.getValue(), copyLoading)) {
                    androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> liveData = SearchViewModel.this.resultsLiveData;
                    Object current = liveData.getValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(current);
                    // The error copy is taken from the current value, which the check above shows
                    // to be this search's loading state.
                    liveData.setValue(Resource.copyError((Resource) current, "", true, null, false, 12, null));
                }
            }
        };
        // The observer is both the subscriber and the Disposable, so storing it lets disposeSearch
        // cancel this search.
        ConsumerSingleObserver callbackObserver = new ConsumerSingleObserver<>(onResult, onError);
        observable.b(callbackObserver);
        this.searchDisposable = callbackObserver;
    }

    // The members above under the names the search screen's view model uses for the downloaded search.
    public final el.b_2<String> getTitleQueries() {
        // The same relay as queryRelay; each string pushed here reaches SearchQueryConsumer2.
        return queryRelay;
    }

    public final void applyFilter(NewspaperFilter newspaperFilter) {
        // Like setFilter, this changes only the filter and does not run a search.
        setFilter(newspaperFilter);
    }

    /** Cancels the running search. */
    public final void clear() {
        // Unlike dispose, the query stream stays alive, so later queries still start searches.
        disposeSearch();
    }
}
