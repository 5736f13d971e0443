/*
 * Receives the result of an external-system sign-in started for a MyLibraryManager. Errors become
 * an alert on the owner's activity, while success or a change of primary account clears the
 * owner's external account and reloads the owner.
 */
package app.access;

import android.text.TextUtils;

import com.holamx.ipad.stdviewer.R;

import app.di.AppContainer;
import externalauth.ExternalSystem;

public class AuthCallback implements ExternalSystem.ExternalSystemPrimaryListener {
    public final MyLibraryManager owner;
    public final String username;

    public AuthCallback(MyLibraryManager owner, String username) {
        this.owner = owner;
        this.username = username;
    }

    @Override
    public void onError(String message) {
        // No alert appears once the activity is finishing. A null or empty message falls back to
        // the generic authorization error text, and showAlert only builds the dialog, which is why
        // show() is called here.
        if (!this.owner.activity.isFinishing()) {
            this.owner.alertFactory.showAlert(this.owner.activity, this.owner.activity.getString(R.string.error_dialog_title), TextUtils.isEmpty(message) ? this.owner.activity.getString(R.string.error_user_authorization) : message).show();
        }
    }

    @Override
    public void onSuccess(String token, boolean isExternalAccount) {
        // Tracks the login under this system's id on the active service, then clears the external account before
        // reloading.
        this.owner.analytics.trackLogin(this.username, AppContainer.getInstance().getSessionStore().getActiveService());
        this.owner.entry.externalAccount = null;
        this.owner.reload();
    }

    @Override
    public void onPrimaryChanged(boolean isExternalAccount) {
        // Same reset as on success, but without tracking a login.
        this.owner.entry.externalAccount = null;
        this.owner.reload();
    }
}
