package app.search;

import app.access.Resource;

/**
 * Marks the owner lookup as loading once its request is subscribed, so a second lookup is not
 * started while this one runs.
 */
public final class LoadingStateConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final PublicationDetailsViewModel viewModel;

    public LoadingStateConsumer(PublicationDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T disposable) {
        viewModel.toastMessage.postValue(new Resource.Loading<>(null, false));
    }
}
