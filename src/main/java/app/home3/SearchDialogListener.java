/*
 * Callback for a subscription request made from the dialog. Both outcomes set loadingState to
 * false. On error, the selection's enabled flag is also reset, the controls are refreshed and the
 * message goes to errorState.
 */
package app.home3;

import app.subscription.SubscriptionRepository;

public final class SearchDialogListener implements SubscriptionRepository.ResultCallback {
    public final order.OrderViewModel presenter;
    public final boolean checked;

    public SearchDialogListener(order.OrderViewModel calendarPresenter, boolean checked) {
        this.presenter = calendarPresenter;
        this.checked = checked;
    }

    @Override
    public void onError(String str) {
        this.presenter.loadingState.b(Boolean.FALSE);
        // Sets the flag opposite to the requested value: a request made with checked true leaves
        // enabled false after an error.
        this.presenter.getSelection().enabled = !this.checked;
        this.presenter.updateControls();
        this.presenter.errorState.b(str);
    }

    @Override
    public void onSuccess() {
        this.presenter.loadingState.b(Boolean.FALSE);
    }
}
