/*
 * Click handler that empties the controller's child router backstack. Only outside master-detail
 * layout does it then ask the page controller to open the root controller in that router.
 */
package app.ui;

import android.view.View;

public final class ViewIssueClickListener implements View.OnClickListener {
    public final MoreController controller;

    public ViewIssueClickListener(MoreController moreController) {
        this.controller = moreController;
    }

    @Override
    public final void onClick(View view) {
        MoreController.childRouterOf(this.controller).setBackstack(java.util.Collections.emptyList(), null);
        // In master-detail layout, the child router is left empty after the click.
        if (!this.controller.masterDetail) {
            this.controller.getPageController().openRootController(MoreController.childRouterOf(this.controller));
        }
    }
}
