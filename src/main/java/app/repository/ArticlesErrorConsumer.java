/*
 * On a search error, the view model's newspapers resource is replaced by an error built from it
 * with copyError. The error carries the throwable's message. Only the field is updated; nothing is
 * notified here.
 */
package app.repository;

import app.access.Resource;
import search.SearchService;
import java.util.List;

public final class ArticlesErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final SearchViewModel2 viewModel;

    public ArticlesErrorConsumer(SearchViewModel2 searchViewModel2) {
        this.viewModel = searchViewModel2;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        String message;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "error");
        SearchViewModel2 searchViewModel2 = this.viewModel;
        Resource<List<SearchService.Item>> resource = searchViewModel2.newspapers;
        String message2 = th.getMessage();
        // A Throwable without a message yields an empty error message rather than null.
        if (message2 == null) {
            message = "";
        } else {
            message = message2;
        }
        searchViewModel2.newspapers = Resource.copyError(resource, message, false, null, false, 12, null);
    }
}
