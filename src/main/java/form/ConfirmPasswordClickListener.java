package form;

import android.view.View;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

/**
 * The confirm button of the change password form: sends the change through the presenter.
 */
public final class ConfirmPasswordClickListener implements View.OnClickListener {
    public final ChangePasswordView view;

    public ConfirmPasswordClickListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.presenter.submit();
    }
}
