/*
 * View model for a publications list that runs in one of two modes, chosen by the filter in its
 * arguments. When that filter names a publication id or id list, results come from
 * LatestIssuesRepository, keyed by the located service and those ids, and are turned into hub item
 * views here. Otherwise they come from the SearchViewModel's results, mapped into SearchResultVM
 * with featured documents, countries, categories, languages and regions. runSearch starts the
 * first-page load in either mode: the constructor's startup action, catalogue events, setFilter
 * and clearResults all call it, while retry and onListNearStart ask the repository for the
 * remaining issues. onCleared releases the Rx subscriptions, the SearchViewModel and the
 * repository.
 */
package app.search;

import android.app.Application;
import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.access.Resource;
import app.account3.AuthManagerLookup;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.Language;
import app.content.AppUtilsKt;
import app.issues5.ServiceLookup;
import app.repository.FeaturedRepository;
import app.repository.LatestIssuesRepository;
import app.repository.SearchViewModel;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedDocument;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.HubItemViewKt;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import collections.CollectionUtils2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.disposables.CompositeDisposable;
import app.rx.EventBus;
import filters.FilterItemBase;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.Pair;
import functions.ErrorConsumers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;
import stateevents.CatalogResult;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ServiceConfigState extends AndroidViewModel implements PublicationsListViewModel {

    /**
     * True when the opening filter names a cid or a non-empty cidList; it selects the repository
     * mode for searching, retry and paging.
     */
    public final boolean hasFilter;
    /**
     * Issue loader for a (service, ids) pair; it loads only in the hasFilter mode.
     */
    public final LatestIssuesRepository searchRepository;
    /**
     * Starts empty and is reset by clearSearch; ClientConfigLoader writes its thumbnail URL here.
     * Searches use the filter keyword, not this field.
     */
    public String query;
    /**
     * Set by either branch of the constructor; getSearchResult returns it.
     */
    public LiveData<Resource<SearchResultVM>> searchResult;
    /**
     * Lazily reads the current filter's title on the first getSearchHint call and keeps that
     * value.
     */
    public final Lazy serviceFilter;
    public final Bundle args;
    /**
     * Read from the auth manager's config fullAccess at construction; it widens canLoadMore and
     * turns isTitlesOnly off.
     */
    public final boolean isOnlyTitles;
    public CompositeDisposable disposables;
    /**
     * Written by ClientConfigLoader with the images URL; getSelectedCountry returns it.
     */
    public String lastSelectedCountry;
    /**
     * The filter from the arguments. buildServiceQuery and the country shown in results read this
     * one, and setFilter does not change it.
     */
    public NewspaperFilter filter;
    /**
     * Holds the current filter and, in the keyword mode, runs searches and publishes their
     * results.
     */
    public final SearchViewModel filterHolder;
    public final MutableLiveData<FilterItemBase> resultsLiveData;

    /**
     * True if any of hasFilter, the haveIssues argument or isOnlyTitles holds; it is false only
     * when all three are false.
     */
    public final boolean canLoadMore;
    public final MutableLiveData<HubState.FilterData> filterLiveData;


    public ServiceConfigState(Application application, Bundle args, Router router) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(router, "router");

        this.args = args;
        this.disposables = new CompositeDisposable();
        // The filter argument is required; a missing one throws NullPointerException.
        filter = Objects.requireNonNull(args.getParcelable("filter"));


        this.hasFilter = filter.cid != null || !filter.cidList.isEmpty();

        this.isOnlyTitles = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").config.fullAccess;
        this.canLoadMore = !hasFilter && !args.getBoolean("haveIssues") && !isOnlyTitles ? false : true;
        final class TitleSupplier extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return ServiceConfigState.this.filterHolder.currentFilter.title;
            }

            public TitleSupplier() {
                super(0);
            }
        }

        this.serviceFilter = LazyKt.lazy(new TitleSupplier());
        this.query = "";


        this.searchRepository = new LatestIssuesRepository(0, 0, 3);
        this.filterHolder = new SearchViewModel(true, false, false, false, true, 14);


        this.resultsLiveData = new MutableLiveData<>();
        this.filterLiveData = new MutableLiveData<>();
        // filterHolder must have the filter before the search mapping or any runSearch reads
        // currentFilter.
        filterHolder.setFilter(this.filter);


        // On each catalogue result, the current filter takes the located service and the search
        // reruns; with no service, the event is dropped.
        disposables.add(EventBus.EventBusInstance.listen(CatalogResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        CatalogResult catalogResult = (CatalogResult) event;
                        Service service = ServiceLookup.locateService("ServiceLocator.getInstance()");
                        if (service != null) {
                            ServiceConfigState.this.filterHolder.currentFilter.setService(service);
                            ServiceConfigState.this.runSearch(ServiceConfigState.this.filterHolder.currentFilter.filterKeyword);
                        }

                    }
                }));


        // A non-null pair means the filter names ids and a service was found, so the repository
        // mode applies.
        final Pair<Service, String> queryPair = buildServiceQuery();
        if (queryPair != null) {
            final MutableLiveData resultLiveData = new MutableLiveData();
            // The result starts as Empty until the repository delivers.
            resultLiveData.postValue(new Resource.Empty());
            this.searchResult = resultLiveData;
            this.searchRepository.getOrCreateSubject(queryPair).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object value) {
                    Resource resultRes = (Resource) value;
                    if (resultRes instanceof Resource.Failure) {
                        // Failures keep their isFatal flag but carry the connection error text.
                        resultRes = Resource.copyError(resultRes, AppUtilsKt.getConnectionErrorString(application), ((Resource.Failure) resultRes).isFatal, null, false, 12, null);
                    }

                    ServiceConfigState resultVM = ServiceConfigState.this;
                    Intrinsics.checkNotNullExpressionValue(resultRes, "resultRes");
                    Objects.requireNonNull(resultVM);
                    SearchResultVM searchResultVM = null;
                    // Without data, searchResultVM stays null, so the mapped Resource carries no
                    // result.
                    List data = (List) resultRes.getData();
                    if (data != null) {
                        // Each newspaper becomes a publication row, and a stale result gets a
                        // trailing Loader row.
                        List items = CollectionsKt.plus(resultVM.toHubItemViews(resultRes), resultRes.isStale ? CollectionsKt.listOf(new HubItemView.Loader()) : EmptyList.INSTANCE);
                        EmptyList empty = EmptyList.INSTANCE;
                        searchResultVM = new SearchResultVM(resultVM.filter, items, empty, empty, empty, null, null, 96);
                    }

                    // The value is set on the main thread, after observeOn.
                    resultLiveData.setValue(resultRes.map(searchResultVM));
                }
            }, ErrorConsumers.ERROR_CONSUMER, ErrorConsumers.EMPTY_ACTION, ErrorConsumers.EMPTY_CONSUMER);
        } else {
            this.searchResult = Transformations.map(this.filterHolder.resultsLiveData, new Function() {

                @Override
                public final Object apply(Object value) {
                    Resource resource = (Resource) value;
                    SearchResultVM searchResultVM = null;
                    List listOfHubItemView = new ArrayList();
                    NewspaperFilter currentFilter = ServiceConfigState.this.filterHolder.currentFilter;

                    // Featured documents are shown only for the hot spot mode without any narrowing filter.
                    if (currentFilter.mode == NewspaperFilter.FilterMode.FeaturedByHotSpot
                            && currentFilter.category == null && currentFilter.country == null && currentFilter.region == null
                            && currentFilter.language == null && currentFilter.group == null) {
                        Iterable featuredDocuments = FeaturedRepository.featuredDocuments;
                        Collection featuredItems;
                        if (featuredDocuments != null) {
                            featuredItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(featuredDocuments, 10));
                            for (Document document : (Iterable<Document>) featuredDocuments) {
                                FeaturedDocument featuredDocument = HubItemViewKt.toFeaturedDocument(document);
                                HubItem.FeaturedDocumentItem item = new HubItem.FeaturedDocumentItem(featuredDocument);
                                featuredItems.add(new HubItemView.FeaturedContentDocument(item));
                            }
                        } else {
                            featuredItems = null;
                        }

                        // A null featured list adds nothing.
                        listOfHubItemView.addAll(featuredItems == null ? EmptyList.INSTANCE : featuredItems);
                    }

                    if (resource != null) {
                        PublicationsSearchResult searchResult = (PublicationsSearchResult) resource.getData();
                        if (searchResult != null) {
                            List countries = null;
                            // A country in the opening filter replaces the result's country list
                            // with just that one country.
                            final CategoryFilter country = ServiceConfigState.this.filter.country;
                            if (country != null) {
                                countries = CollectionsKt.listOf(country);
                            }

                            NewspaperFilter resultFilter = searchResult.getFilter();
                            // Featured rows come first, followed by the newspaper rows.
                            List items = CollectionsKt.plus(listOfHubItemView, ServiceConfigState.this.toHubItemViews(searchResult.getNewspapers()));
                            if (countries == null) {
                                countries = searchResult.getCountries();
                            }

                            List<CatalogCategory> categories = searchResult.getCategories();
                            List<Language> languages = searchResult.getLanguages();
                            RegionsInfo regions = searchResult.getRegions();
                            List<CatalogCategory> customCategories = searchResult.getCustomCategories();
                            searchResultVM = new SearchResultVM(resultFilter, items, countries, categories, languages, regions, customCategories);
                        }
                    }

                    // A null resource maps to a null result.
                    return resource == null ? null : resource.map(searchResultVM);
                }
            });
        }

        // Runs ServiceConfigLoader on an io thread, then the first search on the main thread, so
        // that runSearch waits for the loader to complete.
        this.disposables.add(new CompletableFromAction(new ServiceConfigLoader(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public final void run() {
                ServiceConfigState state = ServiceConfigState.this;
                state.runSearch(state.filterHolder.currentFilter.filterKeyword);
            }
        }));
    }


    /**
     * Empties nothing: it reruns the search with the current filter's keyword.
     */
    @Override
    public void clearResults() {
        runSearch(filterHolder.currentFilter.filterKeyword);
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String getSelectedCountry() {
        return lastSelectedCountry;
    }

    @Override
    public LiveData<Resource<SearchResultVM>> getSearchResult() {
        LiveData<Resource<SearchResultVM>> result = this.searchResult;
        if (result != null) {
            return result;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("searchResult");
            throw null;
        }
    }

    /**
     * Returns filterHolder's current filter, which can differ from the filter field after
     * setFilter.
     */
    @Override
    public NewspaperFilter getFilter() {
        return filterHolder.currentFilter;
    }

    @Override
    public LiveData getFilterData() {
        return filterLiveData;
    }

    /**
     * In the hasFilter mode, the rerun still queries the ids of the filter field, so a new filter
     * changes only the keyword search.
     */
    @Override
    public void setFilter(NewspaperFilter newspaperFilter) {
        filterHolder.setFilter(newspaperFilter);
        runSearch(filterHolder.currentFilter.filterKeyword);
    }

    @Override
    public boolean hasMore() {
        return canLoadMore;
    }

    /**
     * Only the hasFilter mode retries, by asking the repository for all issues; unlike
     * onListNearStart, it ignores canLoadMore.
     */
    @Override
    public void retry() {
        if (hasFilter) {
            Pair<Service, String> queryPair = buildServiceQuery();
            if (queryPair != null) {
                searchRepository.loadAllIssuesIfNeeded(queryPair);
            }

        }
    }


    @Override
    public MutableLiveData<FilterItemBase> getResults() {
        return resultsLiveData;
    }


    /**
     * Disposes the catalogue-event and startup subscriptions, then releases filterHolder and the
     * repository.
     */
    @Override
    public void onCleared() {
        disposables.dispose();
        filterHolder.dispose();
        searchRepository.clear();
    }

    /**
     * Maps each newspaper to a publication row whose two flags are on unless isTitlesOnly holds;
     * null data gives an empty list.
     */
    public final List<HubItemView<?>> toHubItemViews(Resource<List<Newspaper>> newspapersResource) {
        Iterable<Newspaper> data = newspapersResource.getData();
        List publicationItems;
        if (data != null) {
            publicationItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
            for (Newspaper newspaper : data) {
                publicationItems.add((new HubItemView.Publication(new HubItem.Newspaper(newspaper, false, !this.isTitlesOnly(), !this.isTitlesOnly(), false, 18, null))));
            }
        } else {
            publicationItems = EmptyList.INSTANCE;
        }

        return publicationItems;
    }


    /**
     * Returns null when no service is located or the filter has neither ids nor a cid; a non-empty
     * cidList takes precedence over cid and is joined with commas.
     */
    public final Pair<Service, String> buildServiceQuery() {

        Service service = ServiceLookup.locateService("ServiceLocator.getInstance()");
        if (service != null) {

            String cid;
            if (!filter.cidList.isEmpty()) {
                cid = CollectionUtils2.joinToString(filter.cidList, ",", null, null, 0, null, null, 62);
            } else {
                cid = filter.cid;
                if (cid == null) {
                    return null;
                }
            }

            return new Pair<>(service, cid);

        } else {
            return null;
        }
    }

    /**
     * True only when the onlyTitles argument is set and isOnlyTitles is false.
     */
    public boolean isTitlesOnly() {
        return args.getBoolean("onlyTitles") && !isOnlyTitles;
    }


    /**
     * The repository mode ignores query and loads the first page for the filter's ids, doing
     * nothing when buildServiceQuery returns null; the keyword mode hands query to filterHolder.
     */
    public final void runSearch(String query) {
        if (hasFilter) {
            final Pair<Service, String> queryPair = buildServiceQuery();
            if (queryPair != null) {
                LatestIssuesRepository.loadFirstPage(searchRepository, queryPair, null, 2);
            }
        } else {
            filterHolder.search(query);
        }
    }

    /** Whether the list shows its issue rows: the same as hasMore for this list. */
    @Override
    public boolean isLoading() {
        return canLoadMore;
    }

    /** Drops the typed query and searches again with the filter's own keyword. */
    @Override
    public void clearSearch() {
        query = "";
        clearResults();
    }

    /** The current filter's title, read once. */
    @Override
    public String getSearchHint() {
        // Later filter changes leave the hint as it was first read.
        return (String) serviceFilter.getValue();
    }

    @Override
    public String getSearchQuery() {
        return query;
    }

    /** Near the end of an issue list that may grow, the rest of its issues are loaded. */
    @Override
    public void onListNearStart() {
        if (canLoadMore && hasFilter) {
            Pair<Service, String> queryPair = buildServiceQuery();
            if (queryPair != null) {
                searchRepository.loadAllIssuesIfNeeded(queryPair);
            }
        }
    }
}
