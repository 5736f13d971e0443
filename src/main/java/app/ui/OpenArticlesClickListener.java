/*
 * Click handler that empties the controller's child router backstack and then asks the page
 * controller to open AboutFragment in that child router.
 */
package app.ui;

import android.view.View;

import app.articledetail.AboutFragment;

public final class OpenArticlesClickListener implements View.OnClickListener {
    public final MoreController controller;

    public OpenArticlesClickListener(MoreController moreController) {
        this.controller = moreController;
    }

    @Override
    public final void onClick(View view) {
        // Earlier child screens are removed before the new one is opened.
        MoreController.childRouterOf(this.controller).setBackstack(java.util.Collections.emptyList(), null);
        this.controller.getPageController().openController(MoreController.childRouterOf(this.controller), AboutFragment.class);
    }
}
