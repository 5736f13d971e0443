/*
 * Builds a dialog for changing the password, and for entering an e-mail when none is on record,
 * for one service. onCreateView inflates the form into a ChangePasswordView, wires its fields and
 * focus listeners, and attaches a presenter built from the service and user info in the args. The
 * view's listener then hides the keyboard and finishes the controller, either with a
 * profile-updated result or with none. onPointChanged reports the content height and the dialog
 * width for sizing, and it relies on onCreateView having stored changePasswordView.
 */
package app.account2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import actions.ActionClickListener;
import app.articledetail.BaseController;
import app.articledetail.PointCallback;
import form.ConfirmPasswordClickListener;
import form.ConfirmPasswordFocusListener;
import form.EmailFocusListener;
import form.NewPasswordFocusListener;
import presenter.ChangePasswordPresenter;
import app.task.ServiceLocator;

public final class ChangePasswordController extends BaseController implements PointCallback {

    /**
     * Set at the end of onCreateView and null until then.
     */
    public ChangePasswordView changePasswordView;

    /**
     * Args may carry "preferred_service" and "user_info" parcelables.
     */
    public ChangePasswordController(Bundle args) {
        super(args);
    }

    @Override
    public void onPointChanged(int outId, Point outSize) {
        ChangePasswordView changePasswordView2 = this.changePasswordView;
        outSize.y = changePasswordView2.getContentHeight();
        Resources resources = getResources();
        outSize.x = resources != null ? resources.getDimensionPixelOffset(R.dimen.dialog_width) : 0;
    }

    /**
     * Does nothing without a view, an activity or an input method manager; the instanceof check
     * turns any other system service result into null.
     */
    public final void hideKeyboard() {
        View view = getView();
        if (view != null) {
            Activity activity = getActivity();
            Object systemService = activity != null ? activity.getSystemService("input_method") : null;
            if (!(systemService instanceof InputMethodManager)) {
                systemService = null;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        ChangePasswordView changePasswordView2 = new ChangePasswordView(getActivity());
        // A missing service falls back to the locator's current service; missing user info skips
        // the field adjustments below.
        Service preferredService = (Service) getArgs().getParcelable("preferred_service");
        UserInfo userInfo = (UserInfo) getArgs().getParcelable("user_info");
        ((LayoutInflater) changePasswordView2.getContext().getSystemService("layout_inflater"))
                .inflate(R.layout.change_password, changePasswordView2);
        if (preferredService == null) {
            preferredService = ServiceLocator.currentService();
        }
        // The presenter is built with the resolved service, so the fallback above must come first.
        changePasswordView2.presenter = new ChangePasswordPresenter(changePasswordView2, preferredService, userInfo);
        // Stores the toolbar on the view and looks for the close button inside it; a layout
        // without a close button is allowed.
        ImageView closeButton = (ImageView) (changePasswordView2.toolbar = (Toolbar) changePasswordView2.findViewById(R.id.toolbar))
                .findViewById(R.id.dialog_close);
        if (closeButton != null) {
            closeButton.setImageResource(R.drawable.ic_close);
            closeButton.setOnClickListener(new ActionClickListener(changePasswordView2));
        }
        // The field references are stored on the view before the listeners below are attached,
        // because those listeners are given this view.
        changePasswordView2.form = (ViewGroup) changePasswordView2.findViewById(R.id.form);
        changePasswordView2.newEmailInput = (TextInputLayout) changePasswordView2.findViewById(R.id.new_email);
        changePasswordView2.currentPasswordInput = (TextInputLayout) changePasswordView2.findViewById(R.id.current_password);
        changePasswordView2.newPasswordInput = (TextInputLayout) changePasswordView2.findViewById(R.id.new_password);
        changePasswordView2.confirmPasswordInput = (TextInputLayout) changePasswordView2.findViewById(R.id.confirm_password);
        changePasswordView2.confirmButton = (Button) changePasswordView2.findViewById(R.id.confirm_button);
        if (userInfo != null) {
            // A user with no stored password does not see the current-password field.
            if (TextUtils.isEmpty(userInfo.password)) {
                changePasswordView2.currentPasswordInput.setVisibility(View.GONE);
            }
            // Without an e-mail on record the user has to enter one
            if (TextUtils.isEmpty(userInfo.email)) {
                changePasswordView2.emailRequired = true;
                changePasswordView2.newEmailInput.setVisibility(View.VISIBLE);
            }
        }
        // The e-mail field gets a focus listener only when an e-mail is required.
        if (changePasswordView2.emailRequired) {
            changePasswordView2.newEmailInput.getEditText().setOnFocusChangeListener(new EmailFocusListener(changePasswordView2));
        }
        changePasswordView2.newPasswordInput.getEditText().setOnFocusChangeListener(new NewPasswordFocusListener(changePasswordView2));
        changePasswordView2.confirmPasswordInput.getEditText().setOnFocusChangeListener(new ConfirmPasswordFocusListener(changePasswordView2));
        ((TextView) changePasswordView2.findViewById(R.id.dialog_title)).setText(preferredService.getDisplayName());
        changePasswordView2.confirmButton.setOnClickListener(new ConfirmPasswordClickListener(changePasswordView2));
        changePasswordView2.setListener(new ChangePasswordView.Listener() {
            @Override
            public void onProfileUpdated() {
                ChangePasswordController.this.hideKeyboard();
                Intent intent = new Intent();
                // The result carries EXTRA_PROFILE_UPDATED set to true; -1 is the value of
                // Activity.RESULT_OK.
                intent.putExtra("EXTRA_PROFILE_UPDATED", true);
                ChangePasswordController.this.finish(-1, intent);
            }

            @Override
            public void close() {
                // Closing returns no result.
                ChangePasswordController.this.hideKeyboard();
                ChangePasswordController.this.finish();
            }
        });
        this.changePasswordView = changePasswordView2;
        return changePasswordView2;
    }
}
