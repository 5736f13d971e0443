/*
 * Handles the external auth dialog for the account details screen: an error shows as a long toast,
 * success refreshes the content, and finish or cancel does nothing.
 */
package app.account2;

import android.os.Bundle;
import android.widget.Toast;

import externalauth.ExternalAuthDialog;

public class ToastCallback implements ExternalAuthDialog.AuthCallback {

    public final AccountDetailsController controller;

    public ToastCallback(AccountDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(String message) {
        Toast.makeText(controller.getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Bundle data) {
        // The Bundle passed in is not read; success only triggers a refresh.
        controller.refreshContent();
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onCancel() {

    }
}
