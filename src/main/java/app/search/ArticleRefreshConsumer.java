package app.search;

/**
 * After the newspaper list changed (and the session was reset for it), rebuilds the hub's
 * sections on the main thread.
 */
public final class ArticleRefreshConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final PublicationsHubViewModel viewModel;

    public ArticleRefreshConsumer(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T event) {
        viewModel.buildHubItems();
    }
}
