package app.account;

import android.content.DialogInterface;

import com.bluelinelabs.conductor.Router;

import app.access.Holder;
import app.navigation3.ScreenNavigator;
import app.settings.FeedbackEmailSender;

/**
 * The third button of the authorization retry dialog: kind 0 opens sign-in for the service,
 * kind 1 sends feedback. Only the first button or cancel of the dialog runs.
 */
public final class RetryDialogListener implements DialogInterface.OnClickListener {
    public final AuthController controller;
    public final Holder<Boolean> handled;
    public final int kind;

    public RetryDialogListener(AuthController controller, Holder<Boolean> handled, int kind) {
        this.controller = controller;
        this.handled = handled;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handled.value) {
            return;
        }
        handled.value = true;
        dialog.dismiss();
        controller.dispose();
        if (kind == 0) {
            if (controller.service != null) {
                Router router = ScreenNavigator.Companion.getRouter(controller.context);
                controller.deviceRepo.openServiceController(router, controller.service.serviceId);
            }
        } else {
            FeedbackEmailSender.sendFeedbackEmail(FeedbackEmailSender.INSTANCE, null, controller.context);
        }
    }
}
