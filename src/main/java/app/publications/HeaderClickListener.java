/*
 * Forwards a click to PublicationDetailsController.showMoreMenu, passing the controller captured
 * at construction and the clicked view.
 */
package app.publications;

import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {
    public final PublicationDetailsController controller;

    public HeaderClickListener(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override
    public final void onClick(View view) {
        PublicationDetailsController publicationDetailsController = this.controller;
        PublicationDetailsController.showMoreMenu(publicationDetailsController, view);
    }
}
