/*
 * Click handler that opens the main page from the service locator's settings in an external web
 * viewer, using the controller's activity.
 */
package app.ui;

import android.view.View;

public final class OpenPageClickListener implements View.OnClickListener {
    public final MoreController controller;

    public OpenPageClickListener(MoreController moreController) {
        this.controller = moreController;
    }

    @Override
    public final void onClick(View view) {
        this.controller.getPageController().openExternalWebViewer(this.controller.getActivity(), this.controller.serviceLocator.getSettings().pages.mainPage);
    }
}
