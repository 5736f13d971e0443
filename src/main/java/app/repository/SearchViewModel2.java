/*
 * Holds the state of a search screen for articles and publications and runs the article query. The
 * constructor wires a mediator that passes on results from searchState, narrowing successful
 * newspaper lists to the user's library. It subscribes two inputs through chains given 300 ms,
 * ending in SearchParamsHandler and SearchQueryHandler, and gives several fields second names.
 * searchArticles goes through ArticleSearchApi, or when fromInbox is set through a hand-built
 * v2/search request whose response SearchResponseParser reads back into continuationToken and
 * queryTokens. distributeItems splits a page between the shown list and overflowItems in rows of
 * itemsPerRow.
 */
package app.repository;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import app.access.Resource;
import app.account3.ServiceLookup;
import app.catalog.filters.NewspaperFiltersKt;
import app.catalog.filters.SearchItem;
import app.catalog2.ArticleSearchApi;
import app.di.ContextModule;
import app.task.ServiceLocator;
import app.model.Interest;
import app.search.SearchRequest;
import billing.LiveDataUtils;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.core.net.ArticleRef;
import search.SearchService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import feed.items.FeedItem;
import kotlin.collections.CollectionsKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;

public final class SearchViewModel2 {
    /**
     * Written by SearchResponseParser from the response's continuationToken, and left as is when
     * the response has none.
     */
    public int continuationToken;
    /**
     * Must be set before a fromInbox search response is parsed; SearchResponseParser throws if it
     * is still null.
     */
    public SearchRequest searchArticleParams;
    /**
     * Replaced on every parsed fromInbox response.
     */
    public List<String> queryTokens;
    /**
     * Chooses the branch in searchArticles: false uses ArticleSearchApi with SearchArticlesMapper,
     * true builds the v2/search request here.
     */
    public final boolean fromInbox;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final io.reactivex.disposables.CompositeDisposable articleDisposables;
    public final io.reactivex.disposables.CompositeDisposable publicationDisposables;
    public final ContextModule contextModule;
    public final PublicationSearchViewModel publicationSearch;
    public final SearchViewModel searchState;
    /**
     * Copied once from publicationSearch at construction, so a later change to the value there is
     * not seen through getItemCount.
     */
    public final int pageSize;
    public final el.b_2<SearchRequest> searchParamsInput;
    public final el.b_2<String> queryTextInput;
    public Resource<List<SearchItem>> searchItems;
    public Resource<List<SearchService.Item>> newspapers;
    public final int initialPage;
    public androidx.lifecycle.MutableLiveData<Resource<List<SearchService.Item>>> suggestions;
    public final androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> articlesResult;
    public androidx.lifecycle.MediatorLiveData<Resource<PublicationsSearchResult>> liveData;
    /**
     * Holds the items distributeItems kept back from the last page; cleared at the start of each
     * call.
     */
    public final List<FeedItem> overflowItems;
    /**
     * Row width used by distributeItems.
     */
    public final int itemsPerRow;
    public ArticleRef sortOrder;
    public String authors;
    public LiveData<Resource<PublicationsSearchResult>> publicationsLiveData;
    public io.reactivex.disposables.Disposable searchParamsSubscription;
    public io.reactivex.disposables.Disposable queryTextSubscription;

    public SearchViewModel2(boolean withFlag) {
        fromInbox = withFlag;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // One object under several names: articleDisposables, articlesCache and later
        // articlesDisposables, so clearing or disposing through any of them affects all.
        articleDisposables = articlesCache = new io.reactivex.disposables.CompositeDisposable();
        publicationDisposables = new io.reactivex.disposables.CompositeDisposable();
        contextModule = new ContextModule(ServiceLocator.getInstance().context);
        publicationSearch = new PublicationSearchViewModel(0, 1);
        searchState = new SearchViewModel(false, false, false, false, false, 31);
        pageSize = publicationSearch.pageSize;
        searchParamsInput = new el.b_2<>();
        queryTextInput = new el.b_2<>();
        searchItems = new Resource.Empty<>();
        newspapers = new Resource.Empty<>();
        initialPage = 1;
        suggestions = new androidx.lifecycle.MutableLiveData<>();
        articlesResult = new androidx.lifecycle.MutableLiveData<>();
        liveData = new androidx.lifecycle.MediatorLiveData<>();
        overflowItems = new ArrayList<>();
        itemsPerRow = 6;
        sortOrder = ArticleRef.Relevance;
        authors = "";
        publicationSearch.filter = NewspaperFiltersKt.defaultFilter();
        LiveDataUtils.init(articlesResult);
        publicationsLiveData = publicationSearch.resultsLiveData;
        liveData.addSource(searchState.resultsLiveData, new androidx.lifecycle.Observer() {
            @Override
            public void onChanged(Object value) {
                Resource resource = (Resource) value;
                // Anything other than a Success whose newspapers are themselves a Success, loading
                // and error states included, is passed on unchanged at the end.
                if (resource instanceof Resource.Success) {
                    Resource.Success success = (Resource.Success) resource;
                    if (((PublicationsSearchResult) success.data).getNewspapers() instanceof Resource.Success) {
                        ServiceLocator locator = ServiceLocator.getInstance();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
                        // The library is read on each emission, so a newspaper is kept only if its
                        // cid matches, by null-safe equality, a cid in the library at that moment.
                        MyLibraryCatalog catalog = locator.getMyLibrary();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(catalog, "ServiceLocator.getInstance().myLibraryCatalog");
                        List<MyLibraryItem> libraryItems = catalog.getItems();
                        Iterable found = (List) ((PublicationsSearchResult) success.data).getNewspapers().getData();
                        Object filtered;
                        if (found != null) {
                            // Only newspapers that are also in the user's library are kept.
                            ArrayList inLibrary = new ArrayList<>();
                            filtered = inLibrary;
                            for (Object item : found) {
                                Newspaper newspaper = (Newspaper) item;
                                boolean isInLibrary = false;
                                for (MyLibraryItem libraryItem : libraryItems) {
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(libraryItem.getCid(), newspaper.cid)) {
                                        isInLibrary = true;
                                        break;
                                    }
                                }
                                if (isInLibrary) {
                                    inLibrary.add(item);
                                }
                            }
                        } else {
                            // No newspaper data gives an empty list, still wrapped as Success.
                            filtered = CollectionsKt.emptyList();
                        }
                        // Only the newspapers are replaced; filter, countries, categories,
                        // languages, regions and custom categories are copied over from the
                        // received result.
                        PublicationsSearchResult result = new PublicationsSearchResult(((PublicationsSearchResult) success.data)
                                .getFilter(), new Resource.Success(filtered, false, 2),
                                ((PublicationsSearchResult) success.data).getCountries(),
                                ((PublicationsSearchResult) success.data).getCategories(),
                                ((PublicationsSearchResult) success.data).getLanguages(),
                                ((PublicationsSearchResult) success.data).getRegions(),
                                ((PublicationsSearchResult) success.data).getCustomCategories());
                        liveData.setValue(new Resource.Success<>(result, false, 2));
                        return;
                    }
                }
                liveData.setValue(resource);
            }
        });
        // searchParamsInput and, on the next chain, queryTextInput are each wrapped in sk.v_2 and
        // given 300 milliseconds; they end in SearchParamsHandler and SearchQueryHandler, both
        // holding this view model, and the Disposables are kept in searchParamsSubscription and
        // queryTextSubscription.
        jk.i_2 searchParamsSource = new sk.v_2<>(searchParamsInput);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        jk.i_2 debounced = searchParamsSource.e(300L, unit);
        Scheduler scheduler = Schedulers.computation();
        // Debounced work runs on the scheduler taken from Schedulers.computation() and is handled on the scheduler
        // from AndroidSchedulers.mainThread().
        searchParamsSubscription = debounced.q(scheduler).i(AndroidSchedulers.mainThread()).l(new SearchParamsHandler<>(this));
        queryTextSubscription = new sk.v_2<>(queryTextInput).e(300L, unit).q(scheduler).i(AndroidSchedulers.mainThread()).l(new SearchQueryHandler<>(this));
        // The same objects under the names the search handlers and the screen's view model use.
        articlesSearchResult = articlesResult;
        articlesDisposables = articleDisposables;
        // countsCache is the same object as publicationDisposables.
        countsCache = publicationDisposables;
        // articlesLiveData is the suggestions object and publicationsResult is liveData; since
        // suggestions and liveData are not final, reassigning them later would leave these names
        // on the old objects.
        articlesLiveData = suggestions;
        overflowArticles = overflowItems;
        publicationsSearch = publicationSearch;
        downloadedSearch = searchState;
        publicationsResult = liveData;
        articlesRequests = searchParamsInput;
        searchQueries = queryTextInput;
    }

    /**
     * Returns one page of found articles as FeedItem. limit and startToken go out as Limit and
     * ContinuationToken, and sort picks the order; the fromInbox branch also updates
     * continuationToken and queryTokens through SearchResponseParser when the page arrives.
     */
    public final jk.v_2<List<FeedItem>> searchArticles(app.search.SearchParams searchAuthParams, int limit, int startToken, ArticleRef sort) {
        jk.v_2 map;
        if (!fromInbox) {
            jk.v_2 request = ArticleSearchApi.searchArticles(searchAuthParams, limit, startToken, sort);
            request = request.t(3L);
            map = request.p(new SearchArticlesMapper<>(this));
        } else {
            app.search.SearchParams searchParams = searchAuthParams;
            int maxLimit = limit;
            int offset = startToken;
            ArticleRef sort1 = sort;

            // Only this branch checks params and sort, throwing for either one null.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchParams, "params");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sort1, "sorting");

            // The request goes to whichever service ServiceLookup returns at the time of the call.
            ApiRequest request = new ApiRequest(ServiceLookup.getService("ServiceLocator.getInstance()"), "v2/search");
            Uri.Builder param = request.uriBuilder;

            // A null from s() is sent as an empty Query.
            String query = searchParams.s();
            String q = (query == null) ? "" : query;
            param.appendQueryParameter("Query", q);

            // Fixed values follow: DocumentsType 1, both field sets All, and a ShortTextLength of
            // 200.
            param = request.uriBuilder;
            param.appendQueryParameter("DocumentsType", "1");

            param = request.uriBuilder;
            param.appendQueryParameter("ArticleSearchFields", "All");

            param = request.uriBuilder;
            param.appendQueryParameter("AdditionalFields", "All");

            int textLimit = 200;
            String shortText = String.valueOf(textLimit);
            String paramVal = (shortText == null) ? "" : shortText;

            param = request.uriBuilder;

            param.appendQueryParameter("ShortTextLength", paramVal);

            // Each optional filter below is read from searchParams.c as a JSONObject and added
            // only when non-empty, so an absent key adds no parameter.
            String dataParameter = ((JSONObject) searchParams.c).optString("author");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataParameter, "params.getDataParameter(\"author\")");

            if (dataParameter.length() > 0) {
                String authorParamVal = ((JSONObject) searchParams.c).optString("author");
                String value = (authorParamVal == null) ? "" : authorParamVal;
                param = request.uriBuilder;
                param.appendQueryParameter("Author", value);
            }

            String languagesParam = ((JSONObject) searchParams.c).optString("languages");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(languagesParam, "languages");

            // Languages also skips the literal text null, which optString returns for a JSON null
            // value.
            if (languagesParam.length() > 0 && !kotlin.jvm.internal.Intrinsics.areEqual(languagesParam, "null")) {
                param = request.uriBuilder;
                param.appendQueryParameter("Languages", languagesParam);
            }

            String countriesParam = ((JSONObject) searchParams.c).optString("countries");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(countriesParam, "params.getDataParameter(\"countries\")");

            if (countriesParam.length() > 0) {
                String countriesParamVal = ((JSONObject) searchParams.c).optString("countries");
                String value = (countriesParamVal == null) ? "" : countriesParamVal;
                param = request.uriBuilder;
                param.appendQueryParameter("Countries", value);
            }

            String startParam = ((JSONObject) searchParams.c).optString("start");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(startParam, "params.getDataParameter(\"start\")");

            // With neither start nor stop set, a Period is sent, AllTime when date is absent. If
            // either is set, StartDate and EndDate are both sent: start set and stop missing gives
            // an EndDate with an empty value.
            dates: {
                if (startParam.length() == 0) {
                    String stopParam = ((JSONObject) searchParams.c).optString("stop");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stopParam, "params.getDataParameter(\"stop\")");
                    if (stopParam.length() == 0) {
                        String optionalPeriodParam = ((JSONObject) searchParams.c).optString("date", "AllTime");
                        String period = (optionalPeriodParam == null) ? "" : optionalPeriodParam;
                        param = request.uriBuilder;
                        param.appendQueryParameter("Period", period);
                        break dates;
                    }
                }

                String optionalStartParam = ((JSONObject) searchParams.c).optString("start");
                String startDate = (optionalStartParam == null) ? "" : optionalStartParam;
                param = request.uriBuilder;
                param.appendQueryParameter("StartDate", startDate);

                String optionalStopParam = ((JSONObject) searchParams.c).optString("stop");
                String endDate = (optionalStopParam == null) ? "" : optionalStopParam;
                param = request.uriBuilder;
                param.appendQueryParameter("EndDate", endDate);
            }

            String similarParam = ((JSONObject) searchParams.c).optString("hideSimilar");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(similarParam, "params.getDataParameter(\"hideSimilar\")");

            if (similarParam.length() > 0) {
                String hideSimilarVal = ((JSONObject) searchParams.c).optString("hideSimilar");
                String value = (hideSimilarVal == null) ? "" : hideSimilarVal;
                param = request.uriBuilder;
                param.appendQueryParameter("HideSame", value);
            }

            // Any sort other than Relevance is sent as Date.
            String sortParam = (sort1 == ArticleRef.Relevance) ? "Relevance" : "Date";
            param = request.uriBuilder;
            param.appendQueryParameter("SortOrder", sortParam);

            String offSetString = String.valueOf(offset);
            String offsetParamVal = (offSetString == null) ? "" : offSetString;
            param = request.uriBuilder;
            param.appendQueryParameter("ContinuationToken", offsetParamVal);

            String limitString = String.valueOf(maxLimit);
            String limitParamVal = (limitString == null) ? "" : limitString;
            param = request.uriBuilder;
            param.appendQueryParameter("Limit", limitParamVal);

            // The response is mapped by a SearchResponseParser bound to this view model, which
            // writes continuationToken and queryTokens as it parses.
            jk.v_2 response = request.execute().t(3L);
            SearchResponseParser parser = new SearchResponseParser<>(this);
            map = response.p(parser);
        }
        // The mapped result is produced on the scheduler from Schedulers.io() and delivered on the one
        // from AndroidSchedulers.mainThread().
        return map.z(Schedulers.io()).q(AndroidSchedulers.mainThread());
    }

    // Adds only complete rows of items to content; the rest is held back in overflowItems.
    public static final void distributeItems(SearchViewModel2 vcvmObj, List content, List activeData) {
        // overflowItems is emptied first, so items held back from an earlier page are dropped even
        // when activeData is empty.
        vcvmObj.overflowItems.clear();
        if (activeData.isEmpty()) {
            return;
        }
        int contentSize = content.size();
        int columnCount = activeData.size();
        int expAdded = contentSize + columnCount;
        int perRow = vcvmObj.itemsPerRow;
        // expectedCount is the size content would reach with all new items, rounded down to whole
        // rows. Example: content 10, activeData 5, itemsPerRow 6: 15 rounds to 12, so two items
        // are added and three go to overflowItems.
        int expectedCount = (expAdded / perRow) * perRow;
        // Nothing is held back when the rounded size does not pass the current size or equals the
        // full total: content 10 with 1 new item rounds to 6, and content 6 with 6 new items gives
        // 12, so both add everything.
        if (expectedCount > contentSize && expectedCount != contentSize + activeData.size()) {
            int itemIdx = 0;

            for (Object item : activeData) {
                int index = itemIdx + 1;
                if (itemIdx < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                FeedItem itemArticle = (FeedItem) item;
                // An item's position in content is contentSize plus its index, so items fill up to
                // expectedCount in order and the rest overflow.
                if (itemIdx + contentSize < expectedCount) {
                    content.add(itemArticle);
                } else {
                    vcvmObj.overflowItems.add(itemArticle);
                }
                itemIdx = index;
            }
        } else {
            content.addAll(activeData);
        }
    }

    // The members above under the names the search handlers and SearchViewModel3 read them by.
    public final io.reactivex.disposables.CompositeDisposable articlesCache;
    public final androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> articlesSearchResult;
    public final io.reactivex.disposables.CompositeDisposable articlesDisposables;
    /** The running suggestion searches for the typed text. */
    public final io.reactivex.disposables.CompositeDisposable countsCache;
    public final androidx.lifecycle.MutableLiveData<Resource<List<SearchService.Item>>> articlesLiveData;
    public final List<FeedItem> overflowArticles;
    public final PublicationSearchViewModel publicationsSearch;
    /** The search over the downloaded publications (results narrowed to the library). */
    public final SearchViewModel downloadedSearch;
    public final androidx.lifecycle.MediatorLiveData<Resource<PublicationsSearchResult>> publicationsResult;
    public final el.b_2<SearchRequest> articlesRequests;
    public final el.b_2<String> searchQueries;

    /**
     * Delegates to distributeItems with the same arguments, so overflowItems is cleared here too.
     */
    public static final void appendPage(SearchViewModel2 viewModel, List content, List activeData) {
        distributeItems(viewModel, content, activeData);
    }

    /** The popular searches shown before any text is typed. */
    public final Resource<List<SearchItem>> getPopularSearches() {
        return searchItems;
    }

    public final void setPopularSearches(Resource<List<SearchItem>> popularSearches) {
        searchItems = popularSearches;
    }

    /** The articles' sort order. */
    public final ArticleRef getCredentials() {
        return sortOrder;
    }

    public final void setCredentials(ArticleRef credentials) {
        sortOrder = credentials;
    }

    /** The publications query text. */
    public final String getQuery() {
        return authors;
    }

    public final void setQuery(String query) {
        authors = query;
    }

    /** Where the next page of articles starts. */
    public final int getSearchOptions() {
        return continuationToken;
    }

    /** The words to highlight in the found articles: the query and the server's tokens. */
    public final List<String> getSelectedIds() {
        return queryTokens;
    }

    /**
     * The page size copied from publicationSearch at construction.
     */
    public final int getItemCount() {
        return pageSize;
    }

    /** The service searched: the active one. */
    public final com.evsanor.pressreader.android.core.Service getService() {
        // Looked up again on each call rather than stored.
        return ServiceLookup.getService("ServiceLocator.getInstance()");
    }
}
