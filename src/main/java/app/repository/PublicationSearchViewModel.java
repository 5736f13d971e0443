/*
 * Holds the state of a publication search: the current filter and sorting, a relay of incoming
 * queries, the results LiveData and the disposables of running requests. Queries pushed into the
 * relay reach SearchQueryConsumer, which updates filter and sorting, cancels running requests and
 * stores a new search in loadDisposable. cancelRequests and clearSearch undo what a search sets
 * up, and the later getters and setters expose the same fields under other names.
 */
package app.repository;

import app.access.Resource;
import app.cache.BoundedCache;
import app.catalog.filters.NewspaperFiltersKt;
import app.catalog5.PublicationRepository;
import billing.LiveDataUtils;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class PublicationSearchViewModel {
    public final PublicationRepository catalogRepository;
    public io.reactivex.disposables.Disposable debounceDisposable;
    public NewspaperFilter filter;
    public io.reactivex.disposables.Disposable loadDisposable;
    public final int pageSize;
    public final el.b_2<PublicationsSearchQuery> queryRelay;
    public final androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> resultsLiveData;
    public final Lazy serviceLocatorLazy;
    public io.reactivex.disposables.Disposable searchSubscription;
    public PublicationRepository.PublicationSort sorting;

    /**
     * defaults acts as a bitmask: with bit 0 set the page size is 18 whatever is passed, so (40,
     * 1) gives 18 and (40, 0) gives 40. The resulting page size also sizes the BoundedCache behind
     * the repository.
     */
    public PublicationSearchViewModel(int pageSize, int defaults) {
        // bit 0 of defaults selects the default page size
        pageSize = (defaults & 1) != 0 ? 18 : pageSize;
        this.pageSize = pageSize;
        this.queryRelay = new el.b_2<>();
        this.serviceLocatorLazy = LazyKt.lazy(ServiceLocatorProvider.INSTANCE);
        this.catalogRepository = new PublicationRepository(new BoundedCache(pageSize, 3));
        this.filter = NewspaperFiltersKt.createAllFilter();
        this.resultsLiveData = new androidx.lifecycle.MutableLiveData<>();
        this.sorting = PublicationRepository.PublicationSort.Relevance;
        // Seeded with Empty so SearchQueryConsumer finds a non-null value when it copies the
        // results into Loading.
        this.resultsLiveData.setValue(new Resource.Empty<>());
        // Queries are debounced for 300 ms, then moved to the scheduler Schedulers.computation() and back to
        // AndroidSchedulers.mainThread() before being handled.
        this.searchSubscription = new sk.v_2<>(this.queryRelay).e(300L, TimeUnit.MILLISECONDS).q(Schedulers.computation()).i(AndroidSchedulers.mainThread()).l(new SearchQueryConsumer(this));
    }

    /**
     * Disposes the running search and the further-page load, if present, and nulls both fields, so
     * a second call does nothing.
     */
    public final void cancelRequests() {
        io.reactivex.disposables.Disposable debounce = this.debounceDisposable;
        if (debounce != null) {
            if (debounce != null) {
                debounce.dispose();
            }
            this.debounceDisposable = null;
        }
        io.reactivex.disposables.Disposable load = this.loadDisposable;
        if (load != null) {
            if (load != null) {
                load.dispose();
            }
            this.loadDisposable = null;
        }
    }

    /**
     * Replaces the filter, with its keyword and service, by a fresh one from createAllFilter, and
     * passes the results to LiveDataUtils.reset unless they already hold Empty; the return value
     * tells whether that reset ran. Sorting is left as it was.
     */
    public final boolean clearSearch() {
        this.filter = NewspaperFiltersKt.createAllFilter();
        Object value = this.resultsLiveData.getValue();
        if (!(value instanceof Resource.Empty)) {
            LiveDataUtils.reset(this.resultsLiveData);
            return true;
        }
        return false;
    }

    // The members above under the names the search screen's view model reads them by.
    public final el.b_2<PublicationsSearchQuery> getQueryRequests() {
        return queryRelay;
    }

    public final androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> getResult() {
        return resultsLiveData;
    }

    public final PublicationRepository getRepository() {
        return catalogRepository;
    }

    /** The running search. */
    public final io.reactivex.disposables.Disposable getSearchDisposable() {
        return loadDisposable;
    }

    public final void setSearchDisposable(io.reactivex.disposables.Disposable disposable) {
        loadDisposable = disposable;
    }

    /** The running load of a further page; cancelRequests disposes it too. */
    public final io.reactivex.disposables.Disposable getLoadMoreDisposable() {
        // Backed by the field debounceDisposable, while getSearchDisposable is backed by
        // loadDisposable.
        return debounceDisposable;
    }

    public final void setLoadMoreDisposable(io.reactivex.disposables.Disposable disposable) {
        debounceDisposable = disposable;
    }

    /**
     * Alias of cancelRequests.
     */
    public final void cancel() {
        cancelRequests();
    }

    /**
     * Alias of clearSearch, returning its result.
     */
    public final boolean reset() {
        return clearSearch();
    }
}
