/*
 * Reacts to each search string that reaches SearchViewModel from queryRelay. It clears the results
 * on an empty string and starts a search on a new keyword.
 */
package app.repository;

import billing.LiveDataUtils;

public final class SearchQueryConsumer2<T> implements io.reactivex.functions.Consumer {
    public final SearchViewModel viewModel;

    public SearchQueryConsumer2(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public void accept(Object value) {
        String query = (String) value;
        // An empty query first cancels any running search. With clearOnEmptyQuery, only the
        // keyword is dropped and the rest of the filter is kept; otherwise the whole filter goes
        // back to the all filter.
        if (query.length() == 0) {
            this.viewModel.disposeSearch();
            if (this.viewModel.clearOnEmptyQuery) {
                this.viewModel.currentFilter.filterKeyword = null;
                LiveDataUtils.setEmpty(this.viewModel.resultsLiveData);
            } else {
                this.viewModel.resetFilter();
            }
        } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.viewModel.currentFilter.filterKeyword, query)) {
            this.viewModel.search(query);
        }
    }
}
