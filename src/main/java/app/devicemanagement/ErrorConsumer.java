/*
 * Error handler for the deauthorize request. It posts the same failure resource as a failed load,
 * carrying the stored error message, and prints the stack trace.
 */
package app.devicemanagement;

import app.access.Resource;

public final class ErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public final NotificationHelper viewModel;

    public ErrorConsumer(NotificationHelper viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable) o;
        NotificationHelper viewModel = this.viewModel;
        viewModel.devicesState.postValue(new Resource.Failure(viewModel.errorMessage, true, null, false, 12));
        throwable.printStackTrace();
    }
}
