package app.search;

/**
 * When the catalogue hands out a new newspaper list, loads the hub's categories, languages and
 * common filters again. It runs on the io scheduler, before the hub list is rebuilt on the main
 * thread.
 */
public final class SessionResetConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final PublicationsHubViewModel viewModel;

    public SessionResetConsumer(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T event) {
        PublicationsHubViewModel.loadCategories(viewModel);
    }
}
