/*
 * On click, finishes the EmailConsentController and then, if that controller has a dismiss
 * listener set, calls its onDismissed. The listener is read after finish, and a null listener just
 * skips the callback.
 */
package app.account3;

import android.view.View;

public final class FinishOnClickListener
        implements View.OnClickListener {
    public final EmailConsentController host;

    @Override
    public final void onClick(View view) {
        EmailConsentController dialogController = this.host;
        EmailConsentController.DismissListener dismissListener;
        dialogController.finish();
        dismissListener = dialogController.listener;
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public FinishOnClickListener(EmailConsentController controller) {
        this.host = controller;
    }
}
