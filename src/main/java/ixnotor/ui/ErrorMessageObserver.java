/*
 * Observes dialogEvent for LoginController and shows each non-null ErrorEvent in an error dialog
 * on the controller's current activity.
 */
package ixnotor.ui;

import androidx.lifecycle.Observer;

import app.access.ErrorDialogs;
import app.access.ErrorEvent;

public final class ErrorMessageObserver<T> implements Observer {
    public final LoginController fragment;

    public ErrorMessageObserver(LoginController loginController) {
        fragment = loginController;
    }

    @Override
    public void onChanged(Object t) {
        // The cast means this observer must only be attached to LiveData that emits ErrorEvent
        // values.
        ErrorEvent errorEvent = (ErrorEvent) t;
        // Null emissions are ignored, so no dialog is shown for them.
        if (errorEvent != null) {
            ErrorDialogs.showErrorDialog(errorEvent, fragment.getActivity());
        }
    }
}
