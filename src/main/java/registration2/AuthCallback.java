/*
 * Serves as both the action callback and the dismiss callback of a login dialog, and the
 * constructor fixes which target it reacts for. Built from a LoginTask (mode 0), either event
 * completes registration as a failure. Built from an AuthController (mode 1), it clears that
 * controller's loading flag and forwards to the controller's own dismiss callback, if one is set.
 */
package registration2;

import app.account.AuthController;
import app.access.DialogController;

public final class AuthCallback implements DialogController.OnActionCallback, DialogController.OnDismissCallback {
    public final Object target;
    /**
     * Set only by the constructors, 0 with a LoginTask and 1 with an AuthController, and the casts
     * in onAction rely on that pairing.
     */
    public final int mode;

    public AuthCallback(LoginTask target) {
        mode = 0;
        this.target = target;
    }

    public AuthCallback(AuthController target) {
        mode = 1;
        this.target = target;
    }

    @Override
    public final void onAction() {
        switch (mode) {
            case 0: {
                LoginTask task = (LoginTask) target;
                // Passes success false, so completeRegistration never opens e-mail consent here;
                // it ends with RESULT_CANCELED or, on the deferred path, a plain finish.
                task.controller.completeRegistration(false, true);
                break;
            }
            default: {
                AuthController auth = (AuthController) target;
                auth.loading = false;
                DialogController.OnDismissCallback callback = auth.dismissCallback;
                if (callback != null) {
                    callback.onDismiss();
                }
                break;
            }
        }
    }

    /** As the dismiss callback of a login dialog, a dismissal runs the same reaction as the action. */
    @Override
    public final void onDismiss() {
        onAction();
    }
}
