/*
 * Shows an error dialog on the owner's activity for each non-null error event it receives; null
 * events are ignored.
 */
package app.account.ui;

import app.access.ErrorEvent;
import app.access.ErrorDialogs;

public final class DialogEventObserver<T> implements androidx.lifecycle.Observer<ErrorEvent> {

    public final CatalogFragment owner;

    public DialogEventObserver(CatalogFragment owner) {
        this.owner = owner;
    }


    @Override()
    public void onChanged(ErrorEvent errorEvent) {
        if (errorEvent != null) {
            ErrorDialogs.showErrorDialog(errorEvent, this.owner.getActivity());
        }
    }

}
