package app.search;

/**
 * When a catalogue has been loaded, rebuilds the hub's sections with the new publications on the
 * main thread.
 */
public final class SectionRefreshConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final PublicationsHubViewModel viewModel;

    public SectionRefreshConsumer(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T event) {
        viewModel.buildHubItems();
    }
}
