/*
 * Menu action listener for the publication details screen: on any item action it dismisses the
 * controller's ReadingStatus popup if one is open, then shows the controller's more menu anchored
 * to its more button.
 */
package app.publications;

import android.view.View;
import android.widget.ImageButton;

import menu.MenuItem2;
import app.reader.ui.ReadingStatus;
import kotlin.jvm.internal.Intrinsics;

public final class DismissableDialogListener implements MenuItem2.OnActionListener {
    public final PublicationDetailsController controller;

    public DismissableDialogListener(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override // app.menu.MenuItem2.OnActionListener
    public final void onItemAction(View view, MenuItem2 menuItem2, int i2) {
        PublicationDetailsController publicationDetailsController = this.controller;
        ReadingStatus statusPopup = publicationDetailsController.subscriptionStatus;
        if (statusPopup != null) {
            statusPopup.dismiss();
        }
        ImageButton imageButton = publicationDetailsController.moreButton;
        // The more button must already be set; a null button fails this check before the menu can
        // open.
        Intrinsics.checkNotNull(imageButton);
        PublicationDetailsController.showMoreMenu(publicationDetailsController, imageButton);
    }
}
