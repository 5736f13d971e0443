package app.search;

/**
 * After a catalogue request (the list of titles is being refreshed), rebuilds the hub's sections on the main thread.
 */
public final class ListRefreshConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final PublicationsHubViewModel viewModel;

    public ListRefreshConsumer(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T event) {
        viewModel.buildHubItems();
    }
}
