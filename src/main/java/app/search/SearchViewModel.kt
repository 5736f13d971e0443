/*
 * Loads publication search results for the filter passed in the Bundle under "filter", in one of
 * two modes. With no cids in the filter, the search is delegated to the filter repository and its
 * results are mapped into SearchResultVM. With cids, each cid is loaded through the catalog cache
 * for the current service. Each cid gets its own LiveData, and a combined result is published once
 * all of them succeed, or as soon as one fails. An event bus listener and a filter load action
 * both call refresh, and release disposes every subscription and cache.
 */
package app.search

import android.app.Application
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.image.AppUtils
import app.repository.SearchViewModel as FilterRepository
import app.repository.LatestIssuesRepository
import app.rx.EventBus
import com.bluelinelabs.conductor.Router
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import app.access.Resource
import app.access.data
import stateevents.CatalogResult
import app.search.HubState.FilterData as FilterEvent
import app.account3.ServiceLookup
import filters.FilterItemBase
import java.util.ArrayList
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions

class SearchViewModel(
    application: Application, b: Bundle, ci: Router
) : AndroidViewModel(application), PublicationsViewModel {
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    @JvmField val filterData = MutableLiveData<FilterEvent>()
    /**
     * The Bundle must hold a NewspaperFilter under "filter"; otherwise construction throws.
     */
    var query: NewspaperFilter = b.getParcelable<Parcelable>("filter")!! as NewspaperFilter
    @JvmField val selectedCid: List<String> = query.cidList
    /**
     * Holds one section title per cid, index-aligned with selectedCid and starting as empty
     * strings until that cid loads.
     */
    @JvmField val topico = ArrayList<String>(selectedCid.size).apply {
        for (k in selectedCid) {
            add("")
        }
    }
    /**
     * Holds one result LiveData per cid, in the same order as selectedCid, so that index i in the
     * loader below updates the matching section.
     */
    @JvmField val searchResults = ArrayList<MutableLiveData<Resource<SearchResultVM>>>(selectedCid.size).apply {
        for (k in selectedCid) {
            add(MutableLiveData())
        }
    }
    private lateinit var searchResult: LiveData<Resource<SearchResultVM>>
    @JvmField val hasMore = true
    @JvmField var searchHint: String? = null
    @JvmField var searchText: String = ""

    /**
     * Fixed at construction; it picks the search mode for init, refresh and retry.
     */
    private val noCids = selectedCid.isEmpty()
    private val lazyFilterId = lazy { filterRepository.currentFilter.title }
    private val catalogCache = LatestIssuesRepository(8)
    private val filterRepository = FilterRepository(
        true, false, false, false,
        true, 14
    )

    @JvmField val actions = MutableLiveData<FilterItemBase>()


    /**
     * The repository gets the incoming filter first, so the later refresh calls read its keyword
     * and service.
     */
    init {
        filterRepository.setFilter(query)

        // When a catalog result arrives and a current service exists, the service is set on the
        // filter and the search runs again with the filter's keyword, or an empty string.
        disposables.add(EventBus.instance.listen(CatalogResult::class.java)
            .i(AndroidSchedulers.mainThread())
            .l {
                val service = ServiceLookup.currentService("ServiceLocator.getInstance()")
                if (service != null) {
                    filterRepository.currentFilter.setService(service)
                    refresh(filterRepository.currentFilter.filterKeyword.orEmpty())
                }
            })

        if (noCids) {
            // No-cid mode: each repository result is mapped to a SearchResultVM, with favorites
            // allowed on its items.
            searchResult = Transformations.map(filterRepository.resultsLiveData) {
                val result = it?.data?.let {
                    val newFilter = it.filter
                    // A filter with a selected country shows only that country
                    val newCount = query.country?.let { country -> listOf(country) } ?: it.countries

                    SearchResultVM(
                        newFilter,
                        toHubItems(it.newspapers, true),
                        newCount,
                        it.categories,
                        it.languages,
                        it.regions,
                        it.customCategories
                    )
                }

                // Keeps the status of the repository resource and swaps in the mapped data, which
                // is null when the resource had no data.
                it.map(result) as Resource<SearchResultVM>
            }
        } else {
            val service = ServiceLookup.currentService("ServiceLocator.getInstance()")
            if (service != null) {
                searchResult = MutableLiveData<Resource<SearchResultVM>>().apply {
                    postValue(Resource.Empty())
                }

                // Ensures the combined result is published only the first time all cids are
                // loaded, not on every later update.
                var resolvedSource = false

                // Kept separate from disposables so that a failure can cancel only the per-cid
                // loads.
                val disp1 = io.reactivex.disposables.CompositeDisposable()
                disposables.add(disp1)

                for ((i, cid) in selectedCid.withIndex()) {
                    disp1.add(catalogCache.observe(Pair(service, cid))
                        .l(AndroidSchedulers.mainThread())
                        .n({ r: Resource<List<Newspaper>> ->
                            val r1 = if (r is Resource.Failure<List<Newspaper>>) {
                                // The failure's message becomes the app's connection error, and
                                // its isFatal flag is kept.
                                r.copyError(AppUtils.connectionError(application), r.isFatal)
                            } else {
                                r
                            }

                            // A stale result gets a Loader item appended after its publications,
                            // so the list shows that newer data is on the way.
                            val result = r1.data?.let {
                                SearchResultVM(
                                    query,
                                    toHubItems(r1, false) +
                                            (if (r1.isStale) listOf(HubItemView.Loader()) else emptyList()),
                                    emptyList(),
                                    emptyList(),
                                    emptyList()
                                )
                            }

                            val newResult = r1.map(result) as Resource<SearchResultVM>

                            if (newResult is Resource.Failure<*>) {
                                // A failure stops the remaining loads and becomes the combined result
                                disp1.clear()
                                (publicationsCount as MutableLiveData<Resource<SearchResultVM>>).setValue(newResult)
                            } else {
                                // The section title is taken from the first newspaper of the raw
                                // result, or left empty when there is none.
                                topico[i] = r.data?.firstOrNull()?.title ?: ""
                                searchResults[i].setValue(newResult)

                                // The combined result is published once, when every cid has loaded
                                val allLoaded = searchResults.all { it.getValue() is Resource.Success }
                                if (!resolvedSource && allLoaded) {
                                    resolvedSource = true

                                    (publicationsCount as MutableLiveData<Resource<SearchResultVM>>).setValue(newResult)
                                }
                            }
                        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
                }
            }
        }

        // A filter load action also re-runs the search with the current keyword, on the main
        // thread.
        disposables.add(rk.f_2(FilterLoadAction(this))
            .t(Schedulers.computation())
            .m(AndroidSchedulers.mainThread())
            .q {
                refresh(filterRepository.currentFilter.filterKeyword.orEmpty())
            })
    }

    /**
     * In no-cid mode the id is passed to the repository search. In cid mode the id is not used: a
     * cid that is already loading is left alone, an Empty one gets its first load, and any other
     * is reloaded.
     */
    fun refresh(id: String) {
        if (noCids) {
            filterRepository.search(id)
        } else {
            val service = ServiceLookup.currentService("ServiceLocator.getInstance()")
            if (service != null) {
                for (cid in selectedCid) {
                    val key = Pair(service, cid)

                    catalogCache.current(key).let { r ->
                        when {
                            AppUtils.isLoading(r) -> {}
                            r is Resource.Empty<*> -> catalogCache.load(key, null)
                            else -> catalogCache.reload(key)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the LiveData chosen in init; in cid mode it is also the target that the loader
     * writes the combined result to.
     */
    val publicationsCount: LiveData<Resource<SearchResultVM>>
        get() = searchResult

    @get:JvmName("currentFilter") val filter: NewspaperFilter
        get() = filterRepository.currentFilter

    /**
     * Cancels the event bus, filter and per-cid subscriptions, then disposes the repository and
     * clears the catalog cache. It runs from onCleared.
     */
    fun release() {
        disposables.clear()

        filterRepository.dispose()
        catalogCache.clear()
    }

    override fun onCleared() {
        release()
        super.onCleared()
    }

    /**
     * Reloads a single cid in cid mode only; in no-cid mode it does nothing.
     */
    fun retry(cid: String) {
        if (!noCids) {
            val service = ServiceLookup.currentService("ServiceLocator.getInstance()")

            if (service != null) {
                catalogCache.reload(Pair(service, cid))
            }
        }
    }

    /**
     * Null newspapers are dropped, and a resource without data gives an empty list.
     */
    fun toHubItems(newspaperTResource: Resource<List<Newspaper?>?>, allowFavorite: Boolean): List<HubItemView<*>> {
        return newspaperTResource.data?.filterNotNull()?.map {
            HubItemView.Publication(
                HubItem.Newspaper(it, allowFavorite, true, true)
            )
        } ?: emptyList()
    }

    /**
     * Re-runs the search with the filter's keyword rather than with searchText.
     */
    fun reload() {
        refresh(filterRepository.currentFilter.filterKeyword.orEmpty())
    }

    override fun getFilterData(): LiveData<FilterEvent> = filterData

    override fun getResults(): MutableLiveData<FilterItemBase> = actions

    override fun getSearchResult(): LiveData<Resource<SearchResultVM>> = publicationsCount

    override fun getFilter(): NewspaperFilter = filter

    /**
     * Always true, because the field is a constant val.
     */
    override fun hasMore(): Boolean = hasMore

    /** The cids of the sections, in order. */
    override fun getCategories(): List<String> = selectedCid

    /** The section titles, index-aligned with the cids. */
    override fun getCountries(): List<String> = topico

    override fun getResultPages(): List<LiveData<Resource<SearchResultVM>>> = searchResults

    override fun getQuery(): String = searchText

    /** Keeps the text and searches for it. */
    override fun setQuery(query: String) {
        // The text is stored before the search, so getQuery and clearResults see the new value.
        searchText = query
        refresh(query)
    }

    /** The code of the country the filter is narrowed to, if any. */
    override fun getSelectedCountry(): String? = filter.country?.code

    /** Runs the search again with the current text. */
    override fun clearResults() {
        refresh(searchText)
    }
}
