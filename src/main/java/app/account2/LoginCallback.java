/*
 * Receives the result of an external sign-in for the account details screen. On success it drops
 * cached social accounts, reloads account data and, when consent is required, opens the email
 * consent screen on the dialog router with the controller as its listener. On error it shows the
 * message in a dialog titled with the error string.
 */
package app.account2;

import android.os.Bundle;

import com.holamx.ipad.stdviewer.R;

import app.account3.EmailConsentController;
import app.di.AppContainer;
import externalauth.ExternalSystem;

public class LoginCallback implements ExternalSystem.ExternalSystemResultListener {

    public final AccountDetailsController controller;

    public LoginCallback(AccountDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(String message) {
        AppContainer.getInstance().getProfiles().createDialog(controller.getActivity(), controller.getString(R.string.error_dialog_title), message).show();
    }

    @Override
    public void onSuccess(String userName, boolean consentRequired) {
        controller.socialAccounts = null;
        controller.loadAccountData();
        if (consentRequired) {
            EmailConsentController emailConsentController =
                    (EmailConsentController) AppContainer.getInstance().getLogger().openEmailConsent(controller.getDialogRouter(), new Bundle(), -1);
            // The returned controller is cast to EmailConsentController without a check, and its
            // listener is set after openEmailConsent returns.
            emailConsentController.listener = controller;
        }
    }
}
