package app.access;

import android.text.TextUtils;

import com.holamx.ipad.stdviewer.R;

import app.di.AppContainer;
import externalauth.ExternalSystem;

/**
 * Takes the outcome of the external sign-in and passes it to the owning dialog controller.
 */
public class AuthCallback implements ExternalSystem.ExternalSystemPrimaryListener {
    public final MyLibraryManager owner;
    public final String username;

    public AuthCallback(MyLibraryManager owner, String username) {
        this.owner = owner;
        this.username = username;
    }

    @Override
    public void onError(String message) {
        // Skips the alert if the activity is closing. An empty message falls back to the generic
        // authorization error text.
        if (!this.owner.activity.isFinishing()) {
            this.owner.alertFactory.showAlert(this.owner.activity, this.owner.activity.getString(R.string.error_dialog_title), TextUtils.isEmpty(message) ? this.owner.activity.getString(R.string.error_user_authorization) : message).show();
        }
    }

    @Override
    public void onSuccess(String token, boolean isExternalAccount) {
        // Saves the active session under this username, then clears the pending request before
        // reloading.
        this.owner.authStore.save(this.username, AppContainer.getInstance().getSessionStore().getActiveSession());
        this.owner.state.pendingRequest = null;
        this.owner.reload();
    }

    @Override
    public void onPrimaryChanged(boolean isExternalAccount) {
        this.owner.state.pendingRequest = null;
        this.owner.reload();
    }
}
