/*
 * Writes each list from the root-genre chain into GenresViewModel.genreItems with setValue, which
 * LiveData allows only on the main thread.
 */
package app.license;

import java.util.List;

public final class GenreListConsumer<T> implements io.reactivex.functions.Consumer {
    public final GenresViewModel viewModel;

    public GenreListConsumer(GenresViewModel model) {
        this.viewModel = model;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        viewModel.genreItems.setValue(list);
    }


}
