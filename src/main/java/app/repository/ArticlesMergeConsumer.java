/*
 * Builds the search item list with Trending first and the response items after it. It stores that
 * list as the success data of searchItems and passes the updated resource to the completion.
 */
package app.repository;

import app.catalog.filters.SearchItem;
import app.access.Resource;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ArticlesMergeConsumer<T> implements io.reactivex.functions.Consumer {
    public final SearchViewModel2 viewModel;
    public final kotlin.jvm.functions.Function1 completion;

    public ArticlesMergeConsumer(SearchViewModel2 searchViewModel2, kotlin.jvm.functions.Function1 completion) {
        this.viewModel = searchViewModel2;
        this.completion = completion;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        List items = CollectionsKt.mutableListOf(new SearchItem[]{SearchItem.Trending.INSTANCE});
        // A null response fails here, before the list or the view model is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "response");
        // Index 1 places the response right after Trending; a response [a, b] gives [Trending, a,
        // b].
        items.addAll(1, list);
        SearchViewModel2 searchViewModel2 = this.viewModel;
        searchViewModel2.searchItems = Resource.copySuccess(searchViewModel2.searchItems, items, false, 2, null);
        this.completion.invoke(this.viewModel.searchItems);
    }
}
