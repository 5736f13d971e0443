/*
 * Handles submitting the password recovery form. With a non-empty recovery field it clears the
 * field's error and sets up a ConnectionErrorDialog, whose retry sends recovery for the captured
 * email and whose action reports a result to the target controller and finishes, then calls
 * proceed on it. With an empty field it shows the empty user name error and moves focus to the
 * field.
 */
package app.account3;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bluelinelabs.conductor.Controller;
import com.google.android.material.textfield.TextInputLayout;
import com.holamx.ipad.stdviewer.R;

import app.access.ConnectionErrorDialog;
import app.access.DialogController;
import input.InputUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitClickListener
        implements View.OnClickListener {
    public final AuthorizationController controller;
    public final View rootView;

    @Override
    public final void onClick(View it) {
        // The email is read once, so a retry sends this same text even if the field changes later.
        final String email = InputUtils.getText(this.controller.recoveryUserNameLayout, null, 1);
        if (!TextUtils.isEmpty(email)) {
            TextInputLayout textInputLayout = this.controller.recoveryUserNameLayout;
            if (textInputLayout == null) {
                return;
            }
            textInputLayout.setErrorEnabled(true);
            // A null error clears any message shown earlier on the field.
            textInputLayout.setError(null);
            ConnectionErrorDialog dialog = new ConnectionErrorDialog(this.controller.getActivity());
            dialog.retryCallback = new DialogController.OnRetryCallback() {
                @Override
                public final void onRetry() {
                    AuthorizationController.sendPasswordRecovery(SubmitClickListener.this.controller, SubmitClickListener.this.rootView, email);
                }
            };
            dialog.actionCallback = new DialogController.OnActionCallback() {
                @Override
                public final void onAction() {
                    Controller targetController = SubmitClickListener.this.controller.getTargetController();
                    if (targetController != null) {
                        // Result code 0, RESULT_CANCELED in Android, is sent with request code 0
                        // and no data before this controller finishes.
                        targetController.onActivityResult(0, 0, null);
                    }
                    SubmitClickListener.this.controller.finish();
                }
            };
            dialog.proceed();
        } else {
            TextInputLayout textInputLayout = this.controller.recoveryUserNameLayout;
            if (textInputLayout != null) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                String error = it.getContext().getString(R.string.error_empty_username);
                textInputLayout.setErrorEnabled(true);
                textInputLayout.setError(error);
                LinearLayout layout = this.controller.recoveryUserNameLayout;
                if (layout != null) {
                    // Focus goes to the field so the error is next to where input is expected.
                    layout.requestFocus();
                }
            }
        }
    }

    public SubmitClickListener(AuthorizationController authorizationController, View view) {
        this.controller = authorizationController;
        this.rootView = view;
    }
}
