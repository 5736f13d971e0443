/*
 * Starts a new article search whenever new search parameters arrive. Non-empty text cancels any
 * running article request, resets the continuation token to page 0 and marks the current result as
 * Loading. It then subscribes a request whose consumers compare against that Loading value, so
 * replies to older requests are ignored. Null parameters or empty text cancel pending work and
 * clear the result instead.
 */
package app.repository;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import app.search.SearchRequest;
import app.access.Resource;
import billing.LiveDataUtils;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public final class SearchParamsHandler<T> implements Consumer {
    public final SearchViewModel2 owner;

    public SearchParamsHandler(SearchViewModel2 viewModel) {
        this.owner = viewModel;
    }

    @Override
    public void accept(Object o) {
        SearchRequest newParams = (SearchRequest) o;
        String textToSearch;
        if (newParams != null) {
            textToSearch = newParams.params.getText();
            if (textToSearch != null && textToSearch.length() != 0) {
                SearchViewModel2 textObserver = owner;
                // Disposing the previous request before adding the new one stops its result from
                // arriving after the reset.
                textObserver.articlesCache.clear();
                textObserver.continuationToken = 0;
                Resource<ArticlesSearchResult> it = textObserver.articlesSearchResult.getValue();
                // articlesSearchResult must already hold a value, otherwise checkNotNull throws.
                Intrinsics.checkNotNull(it);
                // This exact Loading instance is the one both consumers later compare with the
                // live data.
                Resource.Loading loading = Resource.copyLoading(it, null, true, 1, null);
                textObserver.articlesSearchResult.setValue(loading);
                CompositeDisposable compositeDisposable = textObserver.articlesCache;
                compositeDisposable.add(textObserver.searchArticles(newParams.params, newParams.scope, 0, textObserver.sortOrder)
                        .subscribe(new ArticleSearchConsumer<>(textObserver, loading, newParams), new SearchErrorHandler<>(textObserver, loading)));
                return;
            }
        }
        owner.articlesCache.clear();
        LiveDataUtils.clear(owner.articlesSearchResult);
    }

}
