/*
 * Last step of the search stream in GenresViewModel. It sets each delivered string on query with
 * setValue, which must run on the main thread, and this starts a new paged list.
 */
package app.license;

public final class QueryConsumer<T> implements io.reactivex.functions.Consumer {
    public final GenresViewModel viewModel;

    @Override
    public void accept(Object str) {
        String query = (String) str;
        viewModel.query.setValue(query);
    }

    public QueryConsumer(GenresViewModel model) {
        this.viewModel = model;
    }
}
