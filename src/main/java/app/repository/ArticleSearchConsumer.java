/*
 * Receives one page of article search results and builds a FeedItem list from it with
 * SearchViewModel2.appendPage. It publishes that list as a successful ArticlesSearchResult
 * carrying the request's text. This happens only while the view model's articlesSearchResult still
 * holds the Loading instance given at construction.
 */
package app.repository;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import app.access.Resource;
import feed.items.FeedItem;
import app.search.SearchRequest;
import java.util.ArrayList;
import java.util.List;

public final class ArticleSearchConsumer<T> implements io.reactivex.functions.Consumer {
    public final SearchViewModel2 viewModel;
    public final Resource.Loading loadingState;
    public final SearchRequest request;

    public ArticleSearchConsumer(SearchViewModel2 searchViewModel2, Resource.Loading loadingState, SearchRequest searchRequest) {
        this.viewModel = searchViewModel2;
        this.loadingState = loadingState;
        this.request = searchRequest;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        ArrayList<FeedItem> arrayList = new ArrayList<>();
        SearchViewModel2.appendPage(this.viewModel, arrayList, list);
        // If any other state has been set since this search began, the page is dropped, so a late
        // response cannot overwrite newer state.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.viewModel.articlesSearchResult.getValue(), this.loadingState)) {
            androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> searchResult = this.viewModel.articlesSearchResult;
            String text = this.request.params.getText();
            // Throws when the request text is null, so no result is published for such a request.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "params.params.text");
            searchResult.setValue(new Resource.Success(new ArticlesSearchResult(arrayList, 0, text), false, 2));
        }
    }
}
