/*
 * Submits the sign-in form from the keyboard: on the Done editor action, when both the user name
 * and password fields are non-empty, it calls the controller's validateAndSubmit.
 */
package app.account3;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import input.InputUtils;

public final class ImeSubmitListener
        implements TextView.OnEditorActionListener {
    public final AuthorizationController controller;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE; other actions, or an empty field, do nothing.
        if ((actionId == 6) && !TextUtils.isEmpty(InputUtils.getText(controller.userNameLayout, null, 1)) && !TextUtils.isEmpty(InputUtils.getText(controller.passwordLayout, null, 1))) {
            AuthorizationController.validateAndSubmit(controller);
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }

    public ImeSubmitListener(AuthorizationController authorizationController) {
        controller = authorizationController;
    }
}
