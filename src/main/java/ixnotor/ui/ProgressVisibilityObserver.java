/*
 * Maps the view model's busy flag to the progress dialog on LoginController.
 */
package ixnotor.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressVisibilityObserver<T> implements Observer {
    public final LoginController fragment;

    public ProgressVisibilityObserver(LoginController loginController) {
        fragment = loginController;
    }

    @Override
    public void onChanged(Object t) {
        // Only Boolean.TRUE shows the dialog; false and null both hide it.
        if (Intrinsics.areEqual((Boolean) t, Boolean.TRUE)) {
            fragment.showProgressDialog(null);
        } else {
            fragment.hideProgressDialog();
        }
    }
}
