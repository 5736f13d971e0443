/*
 * Runs the counts search for each query text. A non-empty query cancels the previous request and
 * starts SearchService.search, which is resubscribed up to three times on error and delivered on
 * the main thread. A null or empty query cancels pending work and clears articlesLiveData.
 */
package app.repository;

import billing.LiveDataUtils;
import search.SearchService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public final class SearchQueryHandler<T> implements Consumer {
    public final SearchViewModel2 owner;

    public SearchQueryHandler(SearchViewModel2 viewModel) {
        this.owner = viewModel;
    }

    @Override
    public void accept(Object o) {
        String query = (String) o;
        if (query != null && query.length() != 0) {
            SearchViewModel2 textObserver = owner;
            // Disposing the earlier counts request first stops an older reply from reaching the
            // consumers.
            textObserver.countsCache.clear();
            textObserver.countsCache.add(SearchService.search(query, 8)
                    .retry(3L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchResultsConsumer<>(textObserver), new SearchErrorConsumer<>(textObserver)));
        } else {
            owner.countsCache.clear();
            LiveDataUtils.clear(owner.articlesLiveData);
        }
    }

}
