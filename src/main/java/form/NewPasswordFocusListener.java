/*
 * Asks the view's presenter to check the form as the new-password field loses focus.
 */
package form;

import android.view.View;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/**
 * Checks the form when the new-password field loses focus.
 */
public final class NewPasswordFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;

    public NewPasswordFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus is ignored, so the check runs only as the user leaves the field.
        if (!hasFocus) {
            view.presenter.validate();
        }
    }
}
