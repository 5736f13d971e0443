package form;

import android.view.View;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/**
 * Checks the two new password fields when the confirmation field loses focus.
 */
public final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;

    public ConfirmPasswordFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            view.presenter.validate();
        }
    }
}
