package app.publications;

import android.view.View;

/**
 * Asks the details view model to reload when the refresh control is tapped.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final PublicationDetailsController controller;

    public RefreshClickListener(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PublicationDetailsController.requireViewModel(this.controller).refresh();
    }
}
