package billing;

import io.reactivex.functions.Consumer;

/**
 * A billing update that failed clears the progress and shows the failure's message.
 */
public final class UpdateErrorHandler<T> implements Consumer {
    public final BillingInfoViewModel viewModel;

    public UpdateErrorHandler(BillingInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        viewModel.showProgress.postValue(false);
        viewModel.errorMessage.postValue(error.getMessage());
    }
}
