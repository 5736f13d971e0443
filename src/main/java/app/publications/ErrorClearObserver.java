/*
 * On any change of the watched flag, clears a pending error on the details controller's view model
 * and then recomputes whether the subscribe button is visible.
 */
package app.publications;

import androidx.lifecycle.Observer;

public final class ErrorClearObserver implements Observer<Boolean> {
    public final PublicationDetailsController fragment;

    @Override
    public final void onChanged(Boolean bool) {
        // The emitted value is ignored, and nothing happens unless an error is actually pending.
        if (PublicationDetailsController.requireViewModel(this.fragment).getPendingError().getValue() != null) {
            PublicationDetailsController.requireViewModel(this.fragment).getPendingError().setValue(null);
            PublicationDetailsController.updateSubscribeButtonVisibility(this.fragment);
        }
    }

    public ErrorClearObserver(PublicationDetailsController publicationDetailsController) {
        this.fragment = publicationDetailsController;
    }
}
