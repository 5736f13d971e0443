/*
 * Success action for a password recovery request. It clears the progress and recovery loading
 * state, then shows an info alert whose message is formatted with the email and parsed as HTML.
 * When the controller is not in recovery password mode, pressing OK slides the view flipper back
 * to the previous page. Otherwise OK sends an empty result to the target controller and finishes.
 * Outside recovery password mode, the login field of the given view is also filled with the email.
 */
package app.account3;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.holamx.ipad.stdviewer.R;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordRecoveryAction implements io.reactivex.functions.Action {

	@Override
	public final void run() {
        this.controller.hideProgressDialog();
        this.controller.setRecoveryLoading(false);
        Activity activity = this.controller.getActivity();
        Intrinsics.checkNotNull(activity);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.password_recovery);
        Activity activity2 = this.controller.getActivity();
        Intrinsics.checkNotNull(activity2);
        String string = activity2.getString(R.string.password_recovery_success, new Object[]{this.email});
        // Html.fromHtml with flags exists from API 24; older versions use the single-argument
        // form.
        Spanned fromHtml = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(string, 0) : Html.fromHtml(string);
        builder.setMessage(fromHtml);
        Activity activity3 = this.controller.getActivity();
        Intrinsics.checkNotNull(activity3);
        builder.setPositiveButton(activity3.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The mode is read when OK is pressed, not when the dialog was built.
                if (!PasswordRecoveryAction.this.controller.isRecoveryPasswordMode()) {
                    AuthorizationController controller = PasswordRecoveryAction.this.controller;
                    ViewFlipper mViewFlipper = controller.viewFlipper;
                    if (mViewFlipper != null) {
                        // Animations are set before showPrevious so the flip uses them; each step
                        // is skipped when the flipper is null.
                        mViewFlipper.setInAnimation(controller.getActivity(), R.anim.slide_right_in);
                    }
                    AuthorizationController controller2 = PasswordRecoveryAction.this.controller;
                    ViewFlipper mViewFlipper2 = controller2.viewFlipper;
                    if (mViewFlipper2 != null) {
                        mViewFlipper2.setOutAnimation(controller2.getActivity(), R.anim.slide_right_out);
                    }
                    ViewFlipper mViewFlipper3 = PasswordRecoveryAction.this.controller.viewFlipper;
                    if (mViewFlipper3 != null) {
                        mViewFlipper3.showPrevious();
                        return;
                    }
                    return;
                }
                com.bluelinelabs.conductor.Controller targetController = PasswordRecoveryAction.this.controller.getTargetController();
                if (targetController != null) {
                    // Request and result codes are both 0 with no data, and the target is told
                    // before this controller finishes.
                    targetController.onActivityResult(0, 0, null);
                }
                PasswordRecoveryAction.this.controller.finish();
            }
        });
        builder.show();
        // This runs right after show returns, before any button press, so the field is filled
        // while the dialog is still open.
        if (!this.controller.isRecoveryPasswordMode()) {
            View view = this.view;
            // A missing field is skipped, but view itself must be non-null.
            EditText etLogin = (EditText) view.findViewById(R.id.authorization_user_name_edit);
            if (etLogin != null) {
                etLogin.setText(this.email);
            }
        }
    }


	public PasswordRecoveryAction (AuthorizationController controller, String email, View view) {
		this.controller = controller;
		this.email = email;
		this.view = view;
	}

	public final AuthorizationController controller;
	public final String email;
	public final View view;
}
