/*
 * Deferred re-layout step that SocialButtonsConsumer posts after rebuilding the sign-in options:
 * it resets the dialog content layout of that consumer's controller and asks the root view to lay
 * out again.
 */
package app.account3;

import android.app.Activity;
import android.view.ViewGroup;

import bindings.ViewBindingsKt;

public final class RelayoutRunnable implements Runnable {
    public final SocialButtonsConsumer socialButtonsConsumer;

    public RelayoutRunnable(SocialButtonsConsumer socialButtonsConsumer) {
        this.socialButtonsConsumer = socialButtonsConsumer;
    }

    @Override
    public final void run() {
        final Activity activity = this.socialButtonsConsumer.controller.getActivity();
        // The posted task may run after the activity is gone or finishing, so it does nothing
        // then.
        if (activity != null && !activity.isFinishing()) {
            ViewBindingsKt.resetDialogContentLayout(this.socialButtonsConsumer.controller);
            ViewGroup rootView = this.socialButtonsConsumer.controller.rootView;
            if (rootView != null) {
                rootView.requestLayout();
            }
        }
    }
}
