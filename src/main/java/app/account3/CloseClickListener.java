/*
 * Finishes the AuthorizationController passed to the constructor whenever the view it listens to
 * is clicked, whichever view that is.
 */
package app.account3;

import android.view.View;

public final class CloseClickListener
        implements View.OnClickListener {
    public final AuthorizationController controller;

    @Override
    public final void onClick(View view) {
        this.controller.finish();
    }

    public CloseClickListener(AuthorizationController authorizationController) {
        controller = authorizationController;
    }
}
