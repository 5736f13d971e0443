/*
 * Finishes the AuthorizationController given at construction on any click; the clicked view is not
 * used.
 */
package app.account3;

import android.view.View;

public final class CancelClickListener
        implements View.OnClickListener {
    public final AuthorizationController controller;

    @Override
    public final void onClick(View view) {
        controller.finish();
    }

    public CancelClickListener(AuthorizationController authorizationController) {
        controller = authorizationController;
    }
}
