/*
 * Calls finish on the held AuthorizationController for every click, without looking at the clicked
 * view or any other state.
 */
package app.account3;

import android.view.View;

public final class DismissClickListener2
        implements View.OnClickListener {
    public final AuthorizationController controller;

    @Override
    public final void onClick(View view) {
        controller.finish();
    }

    public DismissClickListener2(AuthorizationController authorizationController) {
        controller = authorizationController;
    }
}
