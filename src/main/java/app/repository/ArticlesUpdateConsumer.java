/*
 * Stores a loaded list in the view model's newspapers field as a success built from the previous
 * resource with copySuccess. Then it passes the stored resource to the completion.
 */
package app.repository;

import app.access.Resource;
import java.util.List;

public final class ArticlesUpdateConsumer<T> implements io.reactivex.functions.Consumer {
    public final SearchViewModel2 viewModel;
    public final kotlin.jvm.functions.Function1 completion;

    public ArticlesUpdateConsumer(SearchViewModel2 searchViewModel2, kotlin.jvm.functions.Function1 completion) {
        this.viewModel = searchViewModel2;
        this.completion = completion;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        SearchViewModel2 searchViewModel2 = this.viewModel;
        searchViewModel2.newspapers = Resource.copySuccess(searchViewModel2.newspapers, list, false, 2, null);
        this.completion.invoke(this.viewModel.newspapers);
    }
}
