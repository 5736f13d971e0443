/*
 * Shows an error dialog for each non-null error event it observes, passing along the owning
 * fragment's current activity. Null values produce no dialog.
 */
package app.catalog3;

import app.access.ErrorDialogs;
import app.access.ErrorEvent;

public final class MessageObserver<T> implements androidx.lifecycle.Observer {
    public final OemOnboardingFragment owner;

    public MessageObserver(OemOnboardingFragment oemOnboardingFragment) {
        this.owner = oemOnboardingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ErrorEvent errorEvent = (ErrorEvent) obj;
        if (errorEvent != null) {
            ErrorDialogs.showErrorDialog(errorEvent, this.owner.getActivity());
        }
    }
}
