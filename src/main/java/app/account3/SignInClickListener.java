/*
 * Handles a click that leads to password recovery. If the config has a non-empty recovery URL, the
 * click opens it in an external web viewer. Otherwise it prepares the in-screen recovery page: it
 * copies the typed user name into the recovery field, sets that field's keyboard action to Done
 * and wires Done to sendPasswordRecovery, then slides the view flipper forward. The rootView given
 * at construction is passed through to sendPasswordRecovery.
 */
package app.account3;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.material.textfield.TextInputLayout;
import com.holamx.ipad.stdviewer.R;

import input.InputUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SignInClickListener
        implements View.OnClickListener {
    public final AuthorizationController controller;
    public final View rootView;

    @Override
    public final void onClick(View it) {
        // An empty URL selects the in-screen recovery flow in the else branch.
        if (this.controller.appConfig.authentication.passwordRecoveryUrl.length() > 0) {
            this.controller.getPageController().openExternalWebViewer(this.controller.getActivityAsBase(), this.controller.appConfig.authentication.passwordRecoveryUrl);
        } else {
            TextInputLayout textInputLayout = this.controller.recoveryUserNameLayout;
            if (textInputLayout != null) {
                EditText editText = textInputLayout.getEditText();
                if (editText != null) {
                    TextInputLayout userNameLayout = this.controller.userNameLayout;
                    EditText userNameEditText;
                    Editable editable;
                    // With no user name field or edit text the recovery field gets null text,
                    // which a TextView shows as empty.
                    if (userNameLayout != null && (userNameEditText = userNameLayout.getEditText()) != null) {
                        editable = userNameEditText.getText();
                    } else {
                        editable = null;
                    }
                    editText.setText(editable);
                }
            }
            textInputLayout = this.controller.recoveryUserNameLayout;
            if (textInputLayout != null) {
                EditText editText = textInputLayout.getEditText();
                if (editText != null) {
                    // 6 is the Done IME action, the one the listener set next waits for.
                    editText.setImeOptions(6);
                }
            }
            textInputLayout = this.controller.recoveryUserNameLayout;
            if (textInputLayout != null) {
                EditText editText = textInputLayout.getEditText();
                if (editText != null) {
                    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                            // Recovery is sent only for Done with a non-empty recovery field; the
                            // text is read again for the call itself.
                            if ((actionId == 6) && !TextUtils.isEmpty(InputUtils.getText(SignInClickListener.this.controller.recoveryUserNameLayout, null, 1))) {
                                AuthorizationController.sendPasswordRecovery(SignInClickListener.this.controller, SignInClickListener.this.rootView, InputUtils.getText(SignInClickListener.this.controller.recoveryUserNameLayout, null, 1));
                            }
                            // Returning false leaves the event unconsumed, so default editor
                            // handling still runs.
                            return false;
                        }
                    });
                }
            }
            // The in and out animations have to be set before showNext so the page change slides
            // left.
            ViewFlipper viewFlipper = this.controller.viewFlipper;
            if (viewFlipper != null) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                viewFlipper.setInAnimation(it.getContext(), R.anim.slide_left_in);
            }
            viewFlipper = this.controller.viewFlipper;
            if (viewFlipper != null) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                viewFlipper.setOutAnimation(it.getContext(), R.anim.slide_left_out);
            }
            viewFlipper = this.controller.viewFlipper;
            if (viewFlipper != null) {
                // Advances the flipper by one child from the page currently shown.
                viewFlipper.showNext();
            }
        }
    }

    public SignInClickListener(AuthorizationController authorizationController, View view) {
        this.controller = authorizationController;
        this.rootView = view;
    }
}
