/*
 * Click handler that replaces the child router's content with a new customer service controller.
 * It empties the backstack, creates the controller, and stores in its args whether the toolbar
 * should be hidden, which is true in master-detail layout. It then pushes the controller onto the
 * child router.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.holamx.ipad.stdviewer.R;

import app.account.ui.CustomerServiceFragment;

import kotlin.jvm.internal.Intrinsics;

import views.ToolbarUtils;

public final class OpenInfoClickListener implements View.OnClickListener {
    public final MoreController controller;

    public OpenInfoClickListener(MoreController moreController) {
        this.controller = moreController;
    }

    @Override
    public final void onClick(View view) {
        MoreController.childRouterOf(this.controller).setBackstack(java.util.Collections.emptyList(), null);
        Controller customerServiceFragment = new CustomerServiceFragment();
        // RETAIN_DETACH keeps the controller's view when it is detached instead of destroying it.
        customerServiceFragment.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        boolean z = this.controller.masterDetail;
        // The flag goes into the args so that the controller can read it when its view is created
        // later.
        customerServiceFragment.getArgs().putBoolean("hideToolbar", z);
        // A freshly created controller may have no view yet, so the toolbar is only adjusted here
        // if a view exists. The hideToolbar argument carries the choice otherwise.
        View view2 = customerServiceFragment.getView();
        if (view2 != null) {
            Toolbar toolbar = (Toolbar) view2.findViewById(R.id.toolbar);
            if (toolbar != null) {
                ToolbarUtils.setVisible(toolbar, !customerServiceFragment.getArgs().getBoolean("hideToolbar", false));
            }
        }
        // The child router is looked up again after setup, so the push targets the same router
        // that was just emptied.
        Router childRouterOf = MoreController.childRouterOf(this.controller);
        Intrinsics.checkNotNull(customerServiceFragment, "controller");
        childRouterOf.pushController(RouterTransaction.with(customerServiceFragment));
    }
}
