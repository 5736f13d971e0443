package app.search;

/**
 * When a reload is asked for, rebuilds the hub's sections on the main thread.
 */
public final class PageRefreshConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final PublicationsHubViewModel viewModel;

    public PageRefreshConsumer(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T event) {
        viewModel.buildHubItems();
    }
}
