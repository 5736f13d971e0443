package app.article3;

import android.content.DialogInterface;

import registration2.RegistrationController;

/**
 * "OK" on the account-created alert: closes the alert and goes on to the landing screen, as
 * cancelling the alert does.
 */
public final class OkAction implements DialogInterface.OnClickListener {
    public final RegistrationController controller;

    public OkAction(RegistrationController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.navigateToLanding();
    }
}
