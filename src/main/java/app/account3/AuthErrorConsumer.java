/*
 * RxJava consumer that ignores the value it receives and shows an authorization error dialog
 * through the controller's session manager.
 */
package app.account3;

import android.app.Activity;

import com.holamx.ipad.stdviewer.R;

public final class AuthErrorConsumer implements io.reactivex.functions.Consumer {
	@Override
	public void accept(Object throwable) {
        Activity activity = this.controller.getActivity();
        // No dialog is built when the controller has no activity or the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            this.controller.sessionManager.createDialog(activity, activity.getString(R.string.error_dialog_title), activity.getString(R.string.error_user_authorization)).show();
        }
    }

    public AuthErrorConsumer (AuthorizationController controller) {
   		this.controller = controller;
   }

	public final AuthorizationController controller;
}
