/*
 * Click handler that empties the controller's child router backstack and pushes a new catalog
 * controller that is retained on detach. In master-detail layout, the catalog's hideToolbar flag
 * is set to true.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import app.account.ui.CatalogFragment;

import views.ToolbarUtils;

public final class OpenPanelClickListener implements View.OnClickListener {
    public final MoreController controller;

    public OpenPanelClickListener(MoreController moreController) {
        this.controller = moreController;
    }

    @Override
    public final void onClick(View view) {
        MoreController.childRouterOf(this.controller).setBackstack(java.util.Collections.emptyList(), null);
        CatalogFragment catalogFragment = new CatalogFragment(null);
        catalogFragment.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        boolean z = this.controller.masterDetail;
        catalogFragment.hideToolbar = z;
        // The toolbar field may still be null on a new controller. When it is set, the toolbar is
        // shown only outside master-detail, because z ^ true equals !z.
        Toolbar toolbar = catalogFragment.toolbar;
        if (toolbar != null) {
            ToolbarUtils.setVisible(toolbar, z ^ true);
        }
        MoreController.childRouterOf(this.controller).pushController(RouterTransaction.with(catalogFragment));
    }
}
