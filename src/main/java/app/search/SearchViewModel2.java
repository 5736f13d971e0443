/*
 * View model behind the publications search screen. It holds a filter taken from the launch
 * bundle, drives a search repository, and turns the repository's results into SearchResultVM
 * values for the screen. The constructor works in order: it pushes the filter to the repository,
 * picks a first service when one is reachable, subscribes to catalog result events, maps the
 * results, and starts a config load after which the initial keyword search runs. The search text
 * lives in the repository's filter. All subscriptions share one CompositeDisposable, which
 * onCleared clears before it disposes the repository.
 */
package app.search;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;

import app.access.Resource;
import app.access.ServiceReachability;
import app.account3.ServiceLookup;
import app.catalog.filters.CategoryFilter;
import app.catalog.filters.CatalogCategory;
import app.catalog.filters.Language;
import app.catalog.filters.NewspaperFiltersKt;
import app.di.AppContainer;
import app.repository.SearchViewModel;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import app.rx.EventBus;
import stateevents.CatalogResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SearchViewModel2 extends androidx.lifecycle.AndroidViewModel implements SearchState {

    public SearchViewModel2(Application application, Bundle bundle, SearchViewModel searchViewModel, boolean onlyTitles, boolean booksMode) {
        super(application);
        this.repository = searchViewModel;
        this.booksMode = booksMode;
        // The bundle must carry a filter under the key filter; without one, checkNotNull throws
        // and the view model is never built.
        Parcelable parcelable = bundle.getParcelable("filter");
        kotlin.jvm.internal.Intrinsics.checkNotNull(parcelable);
        this.baseFilter = (NewspaperFilter) parcelable;
        // onlyTitles is true only when the bundle asks for it and the constructor argument is
        // false. Example: a bundle value of true with an argument of true gives false.
        this.onlyTitles = bundle.getBoolean("onlyTitles", false) && !onlyTitles;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.searchQuery = "";
        // getFilter reads baseFilter and booksMode, so both must be assigned before this line
        // runs.
        searchViewModel.setFilter(getFilter());
        ServiceReachability clips = AppContainer.getInstance().getClips();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(clips, "ServiceLocator.getInstance().serviceReachability");
        // When a service is reachable, the repository's current filter gets the first service from
        // the session store; first throws if that list is empty.
        if (clips.hasReachableService()) {
            NewspaperFilter filter = searchViewModel.currentFilter;
            filter.setService(CollectionsKt.first(AppContainer.getInstance().getSessionStore().getServices()));
        }
        // Each CatalogResult event is handled on the main thread. It points the repository filter
        // at the current service and reruns the search when the keyword is non-empty; with no
        // current service the event is ignored.
        this.disposables.add(EventBus.EventBusInstance.observe(CatalogResult.class).i(AndroidSchedulers.mainThread()).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object obj) {
                Service service = ServiceLookup.locateService("ServiceLocator.getInstance()");
                if (service != null) {
                    SearchViewModel2.this.repository.currentFilter.setService(service);
                    // The keyword comes from getFilter, which is baseFilter or a copy of its
                    // keyword, not from the repository's current filter that getSearchText reads.
                    String str = SearchViewModel2.this.getFilter().filterKeyword;
                    if (str != null && str.length() != 0) {
                        SearchViewModel2.this.repository.search(str);
                    }
                }
            }
        }));

        // searchResult follows the repository's results LiveData through a map, so each new source
        // value is converted again while the result is observed.
        this.searchResult = androidx.lifecycle.Transformations.map(searchViewModel.resultsLiveData, new androidx.arch.core.util.Function() {
            @Override
            public final Object apply(Object value) {
                Resource resource = (Resource) value;
                PublicationsSearchResult data;
                SearchResultVM searchResultVM;
                // A resource with no data still reaches resource.map, with a null SearchResultVM;
                // only a null resource gives a null result.
                if (resource != null && (data = (PublicationsSearchResult) resource.getData()) != null) {
                    NewspaperFilter filter = data.getFilter();
                    Resource<List<Newspaper>> newspapers = data.getNewspapers();
                    Iterable iterable = newspapers.getData();
                    List list;
                    if (iterable != null) {
                        // collectionSizeOrDefault sizes the list to the iterable's size, or to 10
                        // when the iterable is not a Collection.
                        ArrayList list1 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (Newspaper item : (Iterable<Newspaper>) iterable) {
                            // Both detail flags of each publication view take the inverse of
                            // onlyTitles, so title-only mode switches them off together.
                            boolean showDetails = !SearchViewModel2.this.onlyTitles;
                            HubItem.Newspaper newspaper = new HubItem.Newspaper(item, false, showDetails, showDetails, false, 18, null);
                            list1.add(new HubItemView.Publication(newspaper));
                        }
                        list = list1;
                    } else {
                        // Missing newspaper data becomes an empty list, which keeps
                        // SearchResultVM's non-null check on newspapers passing.
                        list = CollectionsKt.emptyList();
                    }
                    List<CategoryFilter> countries = data.getCountries();
                    List<CatalogCategory> categories = data.getCategories();
                    List<Language> languages = data.getLanguages();
                    RegionsInfo regions = data.getRegions();
                    List<CatalogCategory> customCategories = data.getCustomCategories();
                    searchResultVM = new SearchResultVM(filter, list, countries, categories, languages, regions, customCategories);
                } else {
                    searchResultVM = null;
                }
                // A null resource maps to a null result.
                return resource == null ? null : resource.map(searchResultVM);
            }
        });
        // LoadClientConfigTask is wrapped and chained with the computation and main-thread
        // schedulers. The Action passed last runs the initial search when the filter has a
        // non-empty keyword.
        final LoadClientConfigTask loadClientConfigTask = new LoadClientConfigTask(this);
        this.disposables.add(new rk.f_2(loadClientConfigTask).t(Schedulers.computation()).m(AndroidSchedulers.mainThread()).q(new io.reactivex.functions.Action() {
            @Override
            public final void run() {
                String str = SearchViewModel2.this.getFilter().filterKeyword;
                if (str != null && str.length() != 0) {
                    SearchViewModel2.this.repository.search(str);
                }
            }
        }));
    }

    @Override
    public void onCleared() {
        // Subscriptions are cleared first, so none of them calls into the repository after it has
        // been disposed.
        this.disposables.clear();
        this.repository.dispose();
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public LiveData<Resource<SearchResultVM>> getSearchResult() {
        // This throws instead of returning null when the property is read before the constructor
        // assigns it.
        LiveData<Resource<SearchResultVM>> liveData = this.searchResult;
        if (liveData != null) {
            return liveData;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("searchResult");
        throw null;
    }

    @Override
    public String getSearchText() {
        String str = this.repository.currentFilter.filterKeyword;
        // The text is read from the repository's current filter, and a null keyword shows as an
        // empty string.
        return str == null ? "" : str;
    }

    @Override
    public void setSearchText(String string) {
        SearchViewModel searchViewModel = this.repository;
        Objects.requireNonNull(searchViewModel);
        // The text goes to the repository's queryRelay; this class never writes the filter keyword
        // itself.
        searchViewModel.queryRelay.r(string);
    }

    @Override // app.search.SearchState
    public NewspaperFilter getFilter() {
        NewspaperFilter container;
        // In books mode a fresh filter is built that keeps only the books path and the keyword.
        if (booksMode) {
            container = NewspaperFiltersKt.createAllFilter();
            if (jo.n_2.U(baseFilter.path, "books", false, 2)) {
                container.setPath("books");
            }
            container.filterKeyword = baseFilter.filterKeyword;
        } else {
            // Outside books mode, every caller gets the same baseFilter object, so changes made
            // through it last. In books mode, each call returns a separate filter, and changes to
            // it are lost.
            container = baseFilter;
        }
        return container;
    }

    public final NewspaperFilter baseFilter;
    public final boolean booksMode;
    public final boolean onlyTitles;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public final SearchViewModel repository;

    /**
     * searchQuery starts empty and is replaced by LoadClientConfigTask with the current service's
     * thumbnail URL result.
     */
    public String searchQuery;
    public LiveData<Resource<SearchResultVM>> searchResult;
}
