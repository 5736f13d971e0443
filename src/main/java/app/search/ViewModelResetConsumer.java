package app.search;

/**
 * When the service pair changes, builds the hub again for the services now in use.
 */
public final class ViewModelResetConsumer<T> implements io.reactivex.functions.Consumer {
    public final PublicationsHubViewModel viewModel;

    public ViewModelResetConsumer(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object event) {
        viewModel.buildHubItems();
    }
}
