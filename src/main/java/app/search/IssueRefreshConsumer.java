package app.search;

/**
 * After a change in the downloaded issues, rebuilds the hub's sections on the main thread.
 */
public final class IssueRefreshConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final PublicationsHubViewModel viewModel;

    public IssueRefreshConsumer(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T event) {
        viewModel.buildHubItems();
    }
}
