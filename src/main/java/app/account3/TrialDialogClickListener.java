/*
 * On click, may register a DialogRouterChangeListener on the controller's dialog router, builds
 * the arguments for the next dialog, and asks the shared navigator to openGetIssuesDetail on that
 * router with the controller's request code. With a null router nothing is registered or opened.
 */
package app.account3;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Router;

import u5.Intrinsics;
import nj.Closeables;

public final class TrialDialogClickListener
        implements View.OnClickListener {
    public final AuthorizationController controller;

    @Override
    public final void onClick(View view) {
        Router dialogRouter = this.controller.getDialogRouter();
        // The config flag skipDialogListener turns off registering the router listener.
        if (!this.controller.appConfig.authentication.skipDialogListener) {
            if (dialogRouter != null) {
                DialogRouterChangeListener listener = new DialogRouterChangeListener(this.controller, dialogRouter);
                // This check keeps repeated clicks from registering more listeners, as far as the
                // listener's equality allows.
                // addChangeListener itself skips a listener that is already registered.
                {
                    dialogRouter.addChangeListener(listener);
                }
            }
        }
        Bundle args = this.controller.getArgs();
        Intrinsics.checkExpressionValueIsNotNull(args, "args");
        // With returnToPayment every current arg is copied; otherwise the new bundle holds only
        // the four flags below. Example: any other key in args survives only in the first case.
        if (this.controller.returnToPayment) {
            args = new Bundle(args);
        } else {
            args = new Bundle();
        }
        // Pass the controller's flags on to the next dialog.
        for (String key : Closeables.asList(new String[]{"navigate_to_trial_dialog", "show_skip_button", "show_onboarding_text", "skip_registration_confirmation"})) {
            // A missing flag is written as false, so each of the four keys is always present.
            args.putBoolean(key, this.controller.getArgs().getBoolean(key, false));
        }
        if (dialogRouter != null) {
            // The string is only the message used if the service locator instance is null.
            ServiceLocatorKt.locateService("ServiceLocator.getInstance()").openGetIssuesDetail(dialogRouter, args, this.controller.getRequestCode());
        }
    }

    public TrialDialogClickListener(AuthorizationController authorizationController, boolean z) {
        this.controller = authorizationController;
    }
}
