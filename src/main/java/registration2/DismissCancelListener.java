/*
 * Cancel listener for registration dialogs, with two reactions picked by mode: mode 0 disposes the
 * controller's subscriptions and finishes it, and any other mode dismisses the dialog and sends
 * the user to the landing screen.
 */
package registration2;

import android.content.DialogInterface;

import java.util.Objects;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {
    public final RegistrationController controller;
    public final int mode;

    public DismissCancelListener(RegistrationController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                RegistrationController controller = this.controller;
                // Disposing the composite also disposes a sign-up subscription still in it, so its
                // result no longer reaches this controller.
                controller.presenter.dispose();
                controller.finish();
                break;
            }
            default: {
                RegistrationController controller = this.controller;
                Objects.requireNonNull(controller);
                dialog.dismiss();
                controller.navigateToLanding();
                break;
            }
        }
    }
}
