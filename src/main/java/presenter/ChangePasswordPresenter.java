/*
 * Reads the form's text fields, checks the new password against its confirmation, and chains the
 * account requests. When the view asks for an e-mail, the e-mail update runs first and the
 * password change starts only after it completes. The confirm button is disabled while the request
 * runs and is enabled again on either outcome.
 */
package presenter;

import android.text.TextUtils;
import android.widget.EditText;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.google.android.material.textfield.TextInputLayout;
import com.holamx.ipad.stdviewer.R;

import app.catalog2.UserAccountApi;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Checks the change password form and sends the change (and the new e-mail, when one is asked
 * for) to the account service.
 */
public class ChangePasswordPresenter {
    public final ChangePasswordView view;
    public final Service service;
    public final UserInfo userInfo;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ChangePasswordPresenter(ChangePasswordView view, Service service, UserInfo userInfo) {
        this.view = view;
        this.service = service;
        this.userInfo = userInfo;
    }

    /**
     * Trimmed text of the field, or an empty string when the layout or its edit text is missing.
     */
    private static String text(TextInputLayout input) {
        EditText editText = input != null ? input.getEditText() : null;
        return editText != null ? editText.getText().toString().trim() : "";
    }

    /**
     * True when the new password is given and both new password fields match; otherwise the error
     * is shown on the confirmation field.
     */
    public boolean validate() {
        String newPassword = text(view.newPasswordInput);
        if (TextUtils.isEmpty(newPassword)) {
            view.newPasswordInput.setError(view.getContext().getString(R.string.error_empty_password));
            return false;
        }
        view.newPasswordInput.setError(null);
        // Both values are compared after trimming, so leading or trailing spaces do not count, and
        // an empty confirmation never matches the non-empty new password.
        if (!newPassword.equals(text(view.confirmPasswordInput))) {
            view.confirmPasswordInput.setError("Passwords do not match");
            return false;
        }
        view.confirmPasswordInput.setError(null);
        return true;
    }

    /** Sends the change when the form is valid; the listener hears of success. */
    public void submit() {
        if (!validate()) {
            return;
        }
        // When the current password field is hidden, null is sent as the current password.
        String currentPassword = view.currentPasswordInput.getVisibility() == android.view.View.VISIBLE
                ? text(view.currentPasswordInput) : null;
        Completable change = Completable.wrap(UserAccountApi.changePassword(service, currentPassword, text(view.newPasswordInput)));
        if (view.emailRequired && userInfo != null) {
            // The typed e-mail is written into the shared user info before the request and stays
            // there even if the request fails.
            userInfo.email = text(view.newEmailInput);
            change = Completable.wrap(UserAccountApi.updateEmail(service, userInfo)).andThen(change);
        }
        view.confirmButton.setEnabled(false);
        // The subscription is kept in disposables, so it can be cancelled along with the others
        // held there.
        disposables.add(change.observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            view.confirmButton.setEnabled(true);
            if (view.listener != null) {
                view.listener.onProfileUpdated();
            }
        }, th -> {
            view.confirmButton.setEnabled(true);
            // The request's error message is shown on the confirmation field.
            view.confirmPasswordInput.setError(th.getMessage());
        }));
    }
}
