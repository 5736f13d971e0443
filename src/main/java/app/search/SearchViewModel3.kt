/*
 * Coordinates a search screen on top of a shared SearchViewModel2: queries fan out to article,
 * publication and interest searches, whose LiveData results are merged into loading, saved, error,
 * followed and ready indicators through MediatorLiveData sources registered in init. Article and
 * publication work runs through the shared model's subscriptions, while interest searches use
 * their own CompositeDisposable so a new query can cancel only them. setQuery is the main entry
 * point; resetSearchState and resetSearch tear state down, and clearSelection, loadMore and
 * reloadData fetch further pages of articles, publications and interests. The companion functions
 * derive combined suggestion and publication results from current LiveData values.
 */
package app.search

import android.app.Application
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.JsonParser
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.net.ArticleRef
import com.evsanor.pressreader.android.core.net.WbUtils
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.access.Resource
import app.access.data
import app.catalog.filters.SearchItem
import app.catalog.filters.NewspaperFiltersKt.createAllFilter
import app.catalog5.PublicationRepository
import app.task.ServiceLocator
import display.DensityUtils
import app.article.Tag as InterestTopic
import app.interests.sync.InterestsRepository
import app.issues5.ServiceLookup
import billing.LiveDataUtils
import app.model.Interest
import app.repository.SearchViewModel2
import app.resource.asLoading
import app.content.isError
import app.content.isSuccess
import search.SearchService.Item as InterestValue
import viewmodel.SearchContract as SearchViewModel
import app.search.SearchRequest
import util.getString
import java.util.Objects
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver

// The search handlers are generic only in name; these are the forms this view model builds.
private typealias ArticlesErrorConsumer = app.repository.ErrorMessageConsumer<Any>
private typealias ArticlesErrorConsumerC = app.repository.ArticlesErrorConsumer<Any>
private typealias ArticlesErrorHandler = app.repository.ArticlesErrorHandler<Any>
private typealias ArticlesUpdateConsumer = app.repository.ArticlesMergeConsumer<Any>
private typealias ArticlesUpdateConsumerB = app.repository.ArticleSearchUpdater<Any>
private typealias ArticlesUpdateConsumerC = app.repository.ArticlesUpdateConsumer<Any>
private typealias ConnectionResultConsumer = app.repository.ConnectionResultConsumer<Any>
private typealias LoadingFalseConsumer = app.repository.LoadingFalseConsumer<Any>
private typealias PublicationsPageConsumer = app.repository.PublicationsSearchHandler<Any>
private typealias PublicationsPageErrorConsumer = app.repository.PublicationsSearchErrorHandler<Any>
private typealias PublicationsPageMapper = app.repository.SearchResultMapper<Any, Any>
private typealias InterestsUpdater = app.search.InterestsObserver<Any>
private typealias InterestsErrorConsumer = app.search.ErrorMessageObserver<Any>

class SearchViewModel3(
    app: Application,
    args: Bundle,
    @JvmField val viewModel: SearchViewModel2,
    @JvmField val isInterestsEnabled: Boolean
) : AndroidViewModel(app), SearchViewModel {

    // Category currently selected by the screen; setQuery copies its value into
    // searchCategoryLive, and hasContent is true only while it is Articles.
    @JvmField val search = MutableLiveData<SearchPagerAdapter.SearchCategory>()
    @JvmField val searchCategoryLive = MutableLiveData<SearchPagerAdapter.SearchCategory>()
    @JvmField var ready = MediatorLiveData<Boolean>()
    @JvmField var feedItems = MutableLiveData<Resource<List<SearchItem>>>()
    @JvmField var interestValues = MutableLiveData<Resource<List<InterestValue>>>()
    // Number of interest values that loadInterests asks for.
    @JvmField val pageSize = 10
    @JvmField val favoriteItems = MediatorLiveData<Resource<List<SearchItem>>>()
    @JvmField val hasMore = true
    @JvmField val followed = MutableLiveData<Boolean>()

    @JvmField val interestsState = MutableLiveData<Resource<List<Interest>>>()
    @JvmField val homeSection = MutableLiveData<HomeFeedSection>()
    @JvmField val queryLive = MutableLiveData<String>()
    // Scratch list that combinePublications clears and refills from the publicationsResult entries
    // on every call.
    @JvmField val newspapers: MutableList<Newspaper?> = ArrayList()
    @JvmField val loadingState = MediatorLiveData<Boolean>()
    @JvmField val queryFlag = MutableLiveData<Boolean>()
    @JvmField val savedFlag = MutableLiveData<Boolean>()
    @JvmField val saved = MediatorLiveData<Resource<Boolean>>()
    @JvmField val errors = MediatorLiveData<Resource<Boolean>>()
    @JvmField val followedLive = MediatorLiveData<Resource<Boolean>>()
    // Read once from the shared model at construction, so getItemCount does not follow later
    // changes there.
    @JvmField val itemCount = viewModel.itemCount
    // Limit placed in every SearchRequest built by submitRequest.
    @JvmField val requestLimit = 72
    // query holds the text last applied by applyQuery; pendingQuery holds text from setQuery that
    // waits for dismissDialog to submit it as an article search.
    @JvmField var query = ""
    @JvmField var pendingQuery = ""
    // Two separate bags: searchInterests clears only interestsDisposables, so a new interest query
    // cancels the previous interest request without touching the startup work held here;
    // resetSearch clears both.
    @JvmField val disposables = io.reactivex.disposables.CompositeDisposable()
    @JvmField val interestsDisposables = io.reactivex.disposables.CompositeDisposable()
    // Parcelable state handed out through getRestoreState; insertion order is kept, and it is
    // emptied whenever a non-empty query is set or the search state is reset.
    @JvmField val restoreState: MutableMap<String, Parcelable> = LinkedHashMap()
    // Read once from the arguments, false when the key is missing; it decides how publications are
    // sourced and whether setQuery also filters downloaded titles.
    @JvmField val openedFromDownloaded = args.getBoolean("opened_from_downloaded", false)
    lateinit var articlesSearchResult: LiveData<Resource<ArticlesSearchResult>>
    lateinit var publicationsSearchResult: LiveData<Resource<PublicationsSearchResult>>
    lateinit var interestsSearchStatus: LiveData<Resource<Boolean>>
    // Stays null unless interests are enabled and the service lookup returns something;
    // searchInterests and reloadData then do nothing.
    @JvmField var interestsRepository: InterestsRepository? = null

    init {
        LiveDataUtils.reset(feedItems)
        LiveDataUtils.reset(interestValues)
        // These lateinit results must be assigned before the observe calls below, since
        // observeArticles and observePublications read them and would throw if still
        // uninitialised.
        articlesSearchResult = viewModel.articlesSearchResult
        // When opened from downloaded items, publications come from a mediator that recomputes the
        // merged result from both shared sources on every change; otherwise the shared
        // publications LiveData is exposed directly.
        publicationsSearchResult = if (openedFromDownloaded) {
            val v1 = MediatorLiveData<Resource<PublicationsSearchResult>>()
            v1.addSource(viewModel.publicationsLiveData, PublicationsObserverA(v1, this))
            v1.addSource(viewModel.publicationsResult, PublicationsObserverB(v1, this))
            v1
        } else {
            viewModel.publicationsLiveData
        }
        // Loading state tracks articles, publications and interests; saved and errors below watch
        // only articles and publications, while followedLive again watches all three.
        listOf(observeArticles(), observePublications(), interestsState).forEach { liveData ->
            loadingState.addSource(liveData as LiveData<Resource<Any>>, ResultHandlerLambda(this))
        }
        listOf(observeArticles(), observePublications()).forEach { liveData ->
            val source = liveData as LiveData<Resource<Any>>
            saved.addSource(source, SearchVisibilityObserver(this))
            errors.addSource(source, SearchStateObserver(this))
        }
        listOf(observeArticles(), observePublications(), interestsState).forEach { liveData ->
            followedLive.addSource(liveData as LiveData<Resource<Any>>, SearchResultObserver(this))
        }
        // Exposed through observeProgress and recomputed on every change of interestsState.
        interestsSearchStatus = androidx.lifecycle.Transformations.map(interestsState, SearchStateMapper(this))
        // ready is fed by the query flag, the selected category and the article results; each
        // observer also gets the mediator and its own source.
        listOf(queryFlag, search, observeArticles()).forEach { liveData ->
            val target = ready
            target.addSource(liveData as LiveData<Any>, ReadyObserver(target, this, liveData))
        }
        if (isInterestsEnabled) {
            ServiceLookup.locateService("ServiceLocator.getInstance()")?.let { service ->
                interestsRepository = InterestsRepository(service)
            }
        }
        if (hasMore) {
            // A change to either the trending interest values or the shared suggestions rebuilds
            // the whole list, because buildInterestItems reads both current values rather than
            // only the one that changed.
            favoriteItems.addSource(interestValues, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    val model = this@SearchViewModel3
                    model.favoriteItems.setValue(buildInterestItems(model))
                }
            })
            favoriteItems.addSource(viewModel.suggestions, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    val model = this@SearchViewModel3
                    model.favoriteItems.setValue(buildInterestItems(model))
                }
            })
            loadInterests()
        } else {
            feedItems.setValue(Resource.Loading())
            val repository = viewModel
            val callback = PopularSearchesCallback(this)
            val popular = repository.popularSearches
            if (popular !is Resource.Loading) {
                if (popular is Resource.Empty && ServiceLookup.locateService("ServiceLocator.getInstance()") != null) {
                    repository.popularSearches = repository.popularSearches.copyLoading()
                    val repositoryDisposables = repository.disposables
                    // Built-in list of popular searches
                    val element = JsonParser.parseString("[{\"name\": \"Fernando Castillo\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]")
                    val list = element.asJsonArray.map { SearchItem.PopularSearch(it.asJsonObject) }
                    val single = vk.d0_2(jk.p_2.j(list), null).q(AndroidSchedulers.mainThread())
                    val observer = ConsumerSingleObserver(
                        ArticlesUpdateConsumer(repository, callback),
                        ArticlesErrorConsumer(repository, callback)
                    )
                    single.b(observer)
                    repositoryDisposables.add(observer)
                }
            }
            val current = repository.popularSearches
            if (current != null) {
                handleInterestsResult(current)
            }
        }
        // The chain built around StartupAction uses the computation and main-thread schedulers and
        // ends with the no-op EmptyRunnable; keeping it in disposables lets resetSearch cancel it.
        disposables.add(rk.f_2(StartupAction(this)).t(Schedulers.computation()).m(AndroidSchedulers.mainThread()).q(EmptyRunnable))
    }

    // Only a value that differs by equals is stored; if an article search has already been
    // submitted, its stored request is handed to articlesRequests again, as submitRequest does.
    override fun setCredentials(credentials: ArticleRef?) {
        val repository = viewModel
        if (credentials != repository.credentials) {
            repository.credentials = credentials
            repository.searchArticleParams?.let { repository.articlesRequests.r(it) }
        }
    }

    override fun getSavedFlag(): MutableLiveData<Boolean> = savedFlag

    override fun getFollowedFlag(): MutableLiveData<Boolean> = followed

    // Checks the shared service connection. Both handlers receive the same completion: called with
    // true it reloads trending interests, otherwise it posts the network error text to queryLive,
    // using postValue so any thread may call it.
    override fun install() {
        val repository = viewModel
        val completion: (Boolean) -> Unit = { isConnected ->
            if (isConnected) {
                this@SearchViewModel3.loadInterests()
            } else {
                this@SearchViewModel3.queryLive.postValue(
                    ServiceLocator.getInstance().context.getString(R.string.error_network_error)
                )
            }
        }
        repository.disposables.add(
            WbUtils.checkService(repository.service).o(3L).m(AndroidSchedulers.mainThread())
                .r(
                    ConnectionResultConsumer(completion),
                    LoadingFalseConsumer(completion)
                )
        )
    }

    // Fetches further article results, acting only when no load is in progress and some items are
    // already shown; it marks the current value as loading more and runs the stored query again
    // with the shared options and credentials. A request must have been submitted first, since
    // searchArticleParams is read with !!. ArticleSearchUpdater receives the loading value and the
    // items shown so far.
    override fun clearSelection() {
        val db = viewModel
        if (db.articlesSearchResult.value !is Resource.Loading) {
            val items = db.articlesSearchResult.value?.data?.items
            if (items != null && !items.isEmpty()) {
                val t2 = db.articlesSearchResult.value!!
                val loading = t2.copyLoading(loadingMore = true)
                db.articlesSearchResult.setValue(loading)
                val c = db.articlesDisposables
                val params = db.searchArticleParams!!
                c.add(
                    db.searchArticles(params.query, params.limit, db.searchOptions, db.credentials)
                        .x(
                            ArticlesUpdateConsumerB(db, loading, items),
                            ArticlesErrorHandler(db, loading)
                        )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    // Loads the next page of interests unless one is already loading. It expects interestsState to
    // hold a value already, which searchInterests provides by setting Loading first. Unlike
    // searchInterests it leaves repo's items and offset as they are, and InterestsUpdater receives
    // the list shown so far along with repo.
    override fun reloadData() {
        if (interestsState.value !is Resource.Loading) {
            val repo = interestsRepository
            if (repo != null) {
                val list = interestsState.value!!.data
                val data3 = interestsState
                val dVar = data3.value!!
                data3.setValue(dVar.copyLoading(loadingMore = true))
                interestsDisposables.add(
                    repo.loadPage()
                        .z(Schedulers.io())
                        .q(AndroidSchedulers.mainThread())
                        .t(3L)
                        .x(
                            InterestsUpdater(list, repo, this),
                            InterestsErrorConsumer(this)
                        )
                )
            }
        }
    }

    // Cancels all outstanding work: the shared model's subscriptions, the publications search (its
    // disposable is disposed and nulled before cancel), downloaded and article searches, and both
    // local bags. Popular searches and newspapers go back to Empty so later loads begin from
    // nothing.
    override fun resetSearch() {
        viewModel.disposables.clear()
        val bVar = viewModel.publicationsSearch
        bVar.searchDisposable?.apply { dispose(); bVar.searchDisposable = null }
        bVar.cancel()
        viewModel.downloadedSearch.clear()
        viewModel.articlesDisposables.clear()
        viewModel.popularSearches = Resource.Empty()
        viewModel.newspapers = Resource.Empty()
        disposables.clear()
        interestsDisposables.clear()
    }

    override fun observeError(): LiveData<Resource<Boolean>> = errors

    // Submits the held query at most once: pendingQuery is cleared afterwards, so a second call,
    // or a call with nothing pending, does nothing.
    override fun dismissDialog() {
        if (pendingQuery.isNotEmpty()) {
            submitRequest(SearchParams(pendingQuery, "Articles", 26))
            pendingQuery = ""
        }
    }

    // Clears every search: an empty query goes to publications (and interests when enabled), the
    // pending query is dropped, an empty article search is submitted, then publications, article
    // results and suggestions are reset and the restore state emptied. The downloaded filter is
    // never applied here.
    fun resetSearchState() {
        applyQuery("", false)
        if (isInterestsEnabled) {
            searchInterests("")
        }
        pendingQuery = ""
        submitRequest(SearchParams("", "Articles", 26))
        viewModel.publicationsSearch.reset()
        LiveDataUtils.reset(viewModel.articlesSearchResult)
        LiveDataUtils.reset(viewModel.suggestions)
        restoreState.clear()
    }

    // Requests up to pageSize (10) trending interest values through the shared model's
    // subscriptions. interestValues is marked loading first, and the shared newspapers resource is
    // marked loading too; the lambda below maps each result into interestValues.
    fun loadInterests() {
        val values = interestValues
        values.setValue(values.value.asLoading())
        val f1: (Resource<List<InterestValue>>) -> Unit = { result ->
            val list = result.data
            if (list != null) {
                interestValues.setValue(Resource.Success(list))
            } else if (result is Resource.Loading) {
                val iVar = interestValues
                iVar.setValue(iVar.value.asLoading())
            } else if (result is Resource.Failure) {
                interestValues.setValue(Resource.Failure("", true))
            }
        }
        viewModel.newspapers = viewModel.newspapers.copyLoading()
        viewModel.disposables.add(
            WbUtils.fetchInterestValues("", viewModel.service, pageSize)
                .t(3L)
                .s(emptyList())
                .q(AndroidSchedulers.mainThread())
                .x(
                    ArticlesUpdateConsumerC(viewModel, f1),
                    ArticlesErrorConsumerC(viewModel)
                )
        )
    }

    // Stores the request before passing it on, so setCredentials and clearSelection can reuse it;
    // every request carries requestLimit (72) and the string "search".
    fun submitRequest(category: SearchParams) {
        val request = SearchRequest(category, requestLimit, "search")
        viewModel.searchArticleParams = request
        viewModel.articlesRequests.r(request)
    }

    override fun getTitle(): String = query

    // Starts a fresh interest search, or nothing without a repository: earlier interest requests
    // are cancelled, state goes to Loading, and repo's items, offset and query are reset before
    // the page is built. Because earlier subscriptions are cleared first, a new call during the
    // delay discards the previous query's request. InterestsConsumer publishes the page with
    // hasMore true when it is full, e.g. 20 items against a repo pageSize of 20; a failure prints
    // the trace and sets a Failure with the server error text.
    fun searchInterests(q: String) {
        interestsRepository?.let { repo ->
            interestsDisposables.clear()
            interestsState.setValue(Resource.Loading())
            val target = interestsDisposables
            repo.items.clear()
            repo.offset = 0
            repo.query = ""
            repo.query = q
            val page = repo.loadPage()
            val unit = TimeUnit.MILLISECONDS
            val scheduler = Schedulers.computation()
            Objects.requireNonNull(unit, "unit is null")
            Objects.requireNonNull(scheduler, "scheduler is null")
            // Starts the request only after a 300 ms delay
            val timer = vk.g0_2(Math.max(300L, 0L), unit, scheduler)
            val delayed = wk.e_2(page, timer).z(Schedulers.io()).q(AndroidSchedulers.mainThread()).t(3L)
            val onError = io.reactivex.functions.Consumer<Throwable> { error ->
                error.printStackTrace()
                interestsState.setValue(
                    Resource.Failure(
                        getString(R.string.error_contacting_server),
                        true
                    )
                )
            }
            val observer = ConsumerSingleObserver(InterestsConsumer(repo, this, q), onError)
            delayed.b(observer)
            target.add(observer)
        }
    }

    override fun hasNextPage(): Boolean = hasMore

    // Applies the text to the shared model and to the publications search, which keeps its current
    // sorting. With downloadedOnly, the downloaded search first gets a Downloaded filter sorted by
    // title and the text as a title query.
    fun applyQuery(text: String, downloadedOnly: Boolean) {
        query = text
        viewModel.query = text
        if (downloadedOnly) {
            val hVar = viewModel.downloadedSearch
            hVar.applyFilter(
                NewspaperFilter(
                    NewspaperFilter.FilterMode.Downloaded,
                    ServiceLocator.getInstance().context.getString(R.string.downloaded),
                    NewspaperFilter.SortType.Title
                )
            )
            viewModel.downloadedSearch.titleQueries.r(text)
        }
        val bVar = viewModel.publicationsSearch
        bVar.queryRequests.r(PublicationsSearchQuery(text, bVar.sorting))
    }

    override fun observeSearchCategory(): LiveData<SearchPagerAdapter.SearchCategory> = searchCategoryLive

    // Same mapping as in loadInterests but into feedItems: data wins over state, a Loading result
    // without data marks the current value loading, and a Failure becomes one with an empty
    // message.
    fun handleInterestsResult(result: Resource<List<SearchItem>>) {
        val list = result.data
        if (list != null) {
            feedItems.setValue(Resource.Success(list))
        } else if (result is Resource.Loading) {
            val iVar = feedItems
            iVar.setValue(iVar.value.asLoading())
        } else if (result is Resource.Failure) {
            feedItems.setValue(Resource.Failure("", true))
        }
    }

    override fun getPublicationsQuery(): String = viewModel.query

    override fun observeReady(): LiveData<Boolean> = ready

    // Main entry for typed text. A non-empty query updates publications (limited to downloaded
    // titles when opened from them) and interests, submits an empty article search while keeping
    // the text in pendingQuery for dismissDialog, copies the selected category into
    // searchCategoryLive and drops restore state. An empty query resets everything and reloads
    // trending interests. Both flags post whether the text is non-empty: "news" posts true, ""
    // posts false.
    override fun setQuery(s: String) {
        viewModel.searchQueries.r(s)
        if (s.isNotEmpty()) {
            applyQuery(s, openedFromDownloaded)
            if (isInterestsEnabled) {
                searchInterests(s)
            }
            submitRequest(SearchParams("", "Articles", 26))
            pendingQuery = s
            searchCategoryLive.postValue(search.value)
            restoreState.clear()
        } else {
            resetSearchState()
            if (hasMore) {
                loadInterests()
            }
        }
        queryFlag.postValue(s.isNotEmpty())
        savedFlag.postValue(s.isNotEmpty())
    }

    override fun observeProgress(): LiveData<Resource<Boolean>> {
        return interestsSearchStatus
    }

    override fun getSelectedIds(): List<String> = viewModel.selectedIds

    // Only a different sort does anything. With a filter keyword the keyword is queried again with
    // the new sort and sorting is not assigned here; with no keyword only sorting is stored, which
    // applyQuery reads next time.
    override fun setFilter(sort: PublicationRepository.PublicationSort) {
        val bVar = viewModel.publicationsSearch
        if (sort != bVar.sorting) {
            val filter = bVar.filter.filterKeyword ?: ""
            if (!filter.isEmpty()) {
                viewModel.publicationsSearch.queryRequests.r(PublicationsSearchQuery(filter, sort))
            } else {
                viewModel.publicationsSearch.sorting = sort
            }
        }
    }

    // Fetches the next publications page when nothing is loading, the current result has hasMore
    // set and some newspapers are listed. list.size is passed with the keyword and sorting, so 20
    // listed newspapers pass 20. It reads the filter's first service, so the filter must hold at
    // least one; the subscription replaces loadMoreDisposable.
    override fun loadMore() {
        val publications = viewModel.publicationsSearch
        if (publications.result.value !is Resource.Loading) {
            val list = publications.result.value?.data?.newspapers?.data
            val state = publications.result.value
            if (state != null && state.hasMore && list != null && !list.isEmpty()) {
                val loading = publications.result.value!!.copyLoading(loadingMore = true)
                publications.result.setValue(loading)
                val repository = publications.repository
                val service = publications.filter.services[0]
                val filterQuery = publications.filter.filterKeyword
                publications.loadMoreDisposable = repository
                    .searchPublications(service, filterQuery ?: "", list.size, publications.sorting)
                    .t(3L)
                    .p(PublicationsPageMapper(publications, list))
                    .q(AndroidSchedulers.mainThread())
                    .x(
                        PublicationsPageConsumer(publications, loading, list),
                        PublicationsPageErrorConsumer(publications, loading)
                    )
            }
        }
    }

    override fun getRestoreState(): MutableMap<String, Parcelable> = restoreState

    // Posts, from any thread, a home feed section built from a tag carrying the interest's id and
    // name.
    override fun addItem(resolvedMeasure: Interest) {
        homeSection.postValue(HomeFeedSection(InterestTopic(resolvedMeasure.id, resolvedMeasure.name, 0.0)))
    }

    override fun observeArticles(): LiveData<Resource<ArticlesSearchResult>> = articlesSearchResult

    override fun observeInterests(): LiveData<Resource<List<Interest>>> = interestsState

    override fun getSelectionLive(): MutableLiveData<SearchPagerAdapter.SearchCategory> = search

    override fun observePublications(): LiveData<Resource<PublicationsSearchResult>> = publicationsSearchResult

    override fun hasContent(): Boolean = search.value == SearchPagerAdapter.SearchCategory.Articles

    override fun getQueryLive(): MutableLiveData<String> = queryLive

    override fun getHomeSection(): MutableLiveData<HomeFeedSection> = homeSection

    override fun getLoadingState(): LiveData<Boolean> = loadingState

    override fun getFavoriteItems(): LiveData<Resource<List<SearchItem>>> = favoriteItems

    override fun getFeedItems(): LiveData<Resource<List<SearchItem>>> = feedItems

    override fun getCredentials(): ArticleRef? = viewModel.credentials

    override fun getCurrentFilter(): PublicationRepository.PublicationSort = viewModel.publicationsSearch.sorting

    override fun isOffline(): Boolean = isInterestsEnabled

    override fun resetState() {
        resetSearchState()
    }

    override fun observeSaved(): LiveData<Resource<Boolean>> = saved

    override fun observeFollowed(): LiveData<Resource<Boolean>> = followedLive

    companion object {
        /** Builds the suggestion list: interests first, then search suggestions, both capped when suggestions exist. */
        @JvmStatic
        fun buildInterestItems(model: SearchViewModel3): Resource<List<SearchItem>> {
            // On a phone (cap 4) with six interest values and three suggestions this yields
            // Trending, four PopularSearch items, Suggestions and three Query items, nine in all;
            // with no suggestions all six interest values stay. Suggestions appear only once
            // interests succeed, and any interests state other than Success or Failure, null
            // included, yields Loading.
            val interests = model.interestValues.value
            val suggested = model.viewModel.suggestions.value
            if (interests is Resource.Success) {
                val hasSuggested = suggested is Resource.Success && suggested.data.isNotEmpty()
                val maxCount = if (DensityUtils.isTablet()) 8 else 4
                val items = ArrayList<SearchItem>()
                val interestVals = interests.data
                if (interestVals.isNotEmpty()) {
                    items.add(SearchItem.Trending)
                    if (hasSuggested) {
                        items.addAll(interestVals.take(maxCount).map { SearchItem.PopularSearch(it.value) })
                    } else {
                        items.addAll(interestVals.map { SearchItem.PopularSearch(it.value) })
                    }
                }
                if (suggested is Resource.Success) {
                    val suggestedVals = suggested.data
                    if (suggestedVals.isNotEmpty()) {
                        items.add(SearchItem.Suggestions)
                        items.addAll(suggestedVals.take(maxCount).map { SearchItem.Query(it.value) })
                    }
                }
                return Resource.Success(items)
            } else if (interests is Resource.Failure) {
                return Resource.Failure(interests.message, interests.isFatal)
            } else {
                return Resource.Loading()
            }
        }

        /** Merges the downloaded publications with the catalog result, keeping downloaded ones first. */
        @JvmStatic
        fun combinePublications(model: SearchViewModel3): Resource<PublicationsSearchResult>? {
            // If both sources are errors, the publicationsResult error is returned unchanged. Once
            // both have settled as success or error, the list is rebuilt: publicationsResult
            // entries first, then publicationsLiveData entries not already present, so [A, B] and
            // [B, C] give [A, B, C]; filter, countries, categories, languages, regions and hasMore
            // come from publicationsLiveData, with the all filter when it has none. Otherwise the
            // result is Loading if either is non-null and not Empty, else Empty.
            var searchResult: Resource<PublicationsSearchResult>? = model.viewModel.publicationsResult.value
            val favoritesResult = model.viewModel.publicationsLiveData.value

            if (searchResult == null || !searchResult.isError() || favoritesResult == null || !favoritesResult.isError()) {
                if (searchResult != null && (searchResult.isSuccess() || searchResult.isError()) &&
                    favoritesResult != null && (favoritesResult.isSuccess() || favoritesResult.isError())
                ) {
                    model.newspapers.clear()
                    searchResult.data?.newspapers?.data?.let {
                        model.newspapers.addAll(it)
                    }
                    val mergedValues = (favoritesResult.data?.newspapers?.data ?: emptyList<Newspaper>())
                        .filter { !model.newspapers.contains(it) }
                        .toMutableList()
                    mergedValues.addAll(0, model.newspapers)
                    searchResult = Resource.Success(
                        PublicationsSearchResult(
                            favoritesResult.data?.filter ?: createAllFilter(),
                            Resource.Success<List<Newspaper?>>(mergedValues),
                            favoritesResult.data?.countries ?: emptyList(),
                            favoritesResult.data?.categories ?: emptyList(),
                            favoritesResult.data?.languages ?: emptyList(),
                            favoritesResult.data?.regions,
                            favoritesResult.data?.customCategories
                        ),
                        favoritesResult.hasMore
                    )
                } else if (searchResult != null && searchResult !is Resource.Empty ||
                    favoritesResult != null && favoritesResult !is Resource.Empty
                ) {
                    searchResult = Resource.Loading()
                } else {
                    searchResult = Resource.Empty()
                }
            }
            return searchResult
        }
    }
    // The contract's names for members this view model has under others.
    override fun getSubtitle(): String = getPublicationsQuery()

    override fun observeItems(): LiveData<Resource<List<Interest>>> = observeInterests()

    override fun observeSelection(): LiveData<SearchPagerAdapter.SearchCategory> = observeSearchCategory()

    // Runs the same connection check and interest reload as install.
    override fun refreshFeed() = install()
}
