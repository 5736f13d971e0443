/*
 * Back-navigation handler for LoginController's toolbar; it asks the controller's router to handle
 * back.
 */
package ixnotor.ui;

import android.view.View;

import com.bluelinelabs.conductor.Router;

public final class NavigateBackListener implements View.OnClickListener {
    public final LoginController fragment;

    public NavigateBackListener(LoginController loginController) {
        fragment = loginController;
    }

    @Override
    public final void onClick(View view) {
        Router router = fragment.getRouter();
        // getRouter may return null, for example when the controller is not attached, and then the
        // click does nothing.
        if (router != null) {
            router.handleBack();
        }
    }
}
