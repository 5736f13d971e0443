/*
 * Publishes a received list of search results to articlesLiveData as a Success, replacing whatever
 * state it held without checking it first.
 */
package app.repository;

import app.access.Resource;
import java.util.List;

public final class SearchResultsConsumer<T> implements io.reactivex.functions.Consumer {
    public final SearchViewModel2 viewModel;

    public SearchResultsConsumer(SearchViewModel2 searchViewModel2) {
        this.viewModel = searchViewModel2;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        this.viewModel.articlesLiveData.setValue(new Resource.Success(list, false, 2));
    }
}
