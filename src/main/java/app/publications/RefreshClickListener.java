package app.publications;

import android.view.View;

/**
 * The follow button: asks the details view model to follow the publication, or stop following it.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final PublicationDetailsController controller;

    public RefreshClickListener(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PublicationDetailsController.requireViewModel(this.controller).openPublication();
    }
}
