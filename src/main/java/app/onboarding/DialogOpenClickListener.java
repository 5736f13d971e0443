/*
 * Handles a click on the onboarding intro by opening a dialog. If the controller has a dialog
 * listener, that listener opens it; otherwise the dialog navigator from the service locator opens
 * it.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Controller;

import app.account3.ServiceLocatorKt;

public final class DialogOpenClickListener implements View.OnClickListener {

    public final OnboardingIntroController controller;

    public DialogOpenClickListener(OnboardingIntroController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        OnboardingIntroController controller = this.controller;
        // When a listener is present, it takes precedence and the navigator is never used.
        OnboardingIntroController.Listener listener = controller.getDialogListener();
        if (listener != null) {
            listener.onOpenDialog();
        } else {
            // Without a listener the dialog is opened on the controller's own dialog router.
            Controller dialog = ServiceLocatorKt.getDialogNavigator("ServiceLocator.getInstance()")
                    .openDialog(controller.getDialogRouter(), new Bundle(), -1);
            // openDialog may return null, and then no target is set; otherwise the controller
            // becomes the dialog's target controller.
            if (dialog != null) {
                dialog.setTargetController(controller);
            }
        }
    }
}
