/*
 * Hosts EditPersonalInfoView for editing the user profile passed in the "user_info" argument.
 * onCreateView gets the AccountInfoRepository from the app component, builds the view, wires its
 * listener, sets the service from "preferred_service" (defaulting to -1), binds the repository and
 * then clears the request-user-info preference. Listener callbacks hide the keyboard before
 * finishing, and onPointChanged reports the size the dialog needs from the toolbar and content
 * heights.
 */
package app.account2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.di2.AppComponent;
import app.di2.AppComponent2;
import app.device.AppPreferences;
import app.di.AppContainer;
import app.issues4.AccountInfoRepository;
import bindings.ViewBindingsKt;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.accounts.settings.view.EditPersonalInfoView;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.articledetail.BaseController;
import app.articledetail.PointCallback;

public final class EditPersonalInfoController extends BaseController implements PointCallback {
    public AccountInfoRepository userProfileRepository;
    public EditPersonalInfoView mEditPersonalInfoView;

    public EditPersonalInfoController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        int componentMode = AppComponent.DEFAULT_MODE;
        AppComponent component = AppComponent.ComponentHolder.component;
        // The component must be an AppComponent2; any other implementation throws
        // ClassCastException here.
        userProfileRepository = ((AppComponent2) component).accountInfoRepositoryProvider.get();
        mEditPersonalInfoView = new EditPersonalInfoView(getActivity(), (UserInfo) getArgs().getParcelable("user_info"));
        mEditPersonalInfoView.setId(R.id.root_view);
        mEditPersonalInfoView.setListener(new BaseUserInfoView.Listener() {
            @Override
            public void onLayoutChanged() {
                // Each layout change reported by the view passes this controller to
                // resetDialogContentLayout.
                ViewBindingsKt.resetDialogContentLayout(EditPersonalInfoController.this);
            }

            @Override
            public void onProfileUpdated() {
                hideKeyboard2();
                Intent intent = new Intent();
                intent.putExtra("EXTRA_PROFILE_UPDATED", true);
                // -1 is the value of Activity.RESULT_OK. The intent carries EXTRA_PROFILE_UPDATED
                // = true for whoever reads the result.
                finish(-1, intent);
            }

            @Override
            public void close() {
                hideKeyboard2();
                // Closing finishes with no result code or intent, unlike a profile update.
                finish();
            }
        });
        mEditPersonalInfoView.setService(getArgs().getLong("preferred_service", -1));
        mEditPersonalInfoView.bindRepository(userProfileRepository);
        AppPreferences preferences = AppContainer.getInstance().getPreferences();
        // The flag is cleared every time the view is created, whether or not the profile is later
        // saved.
        preferences.setRequestUserInfo(false);
        return mEditPersonalInfoView;
    }

    @Override
    public void onPointChanged(int deviceType, Point outSize) {
        int scrollViewHeight = mEditPersonalInfoView.findViewById(R.id.content_view).getHeight();
        ViewGroup toolbar = mEditPersonalInfoView.getToolbar();

        outSize.y = toolbar.getHeight() + scrollViewHeight;
        Resources resources = getResources();
        outSize.x = resources != null ? resources.getDimensionPixelOffset(R.dimen.dialog_width) : 0;
    }

    /**
     * Does nothing when the controller has no view, no activity, or the system service is not an
     * InputMethodManager. Otherwise it hides the keyboard using the view's window token.
     */
    public final void hideKeyboard2() {
        View v = getView();
        if (v != null) {
            Activity context = getActivity();
            Object service = null;
            if (context != null) {
                service = context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            InputMethodManager systemService = (InputMethodManager) (service instanceof InputMethodManager ? service : null);
            if (systemService != null) {
                systemService.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
