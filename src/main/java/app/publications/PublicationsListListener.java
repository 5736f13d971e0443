/*
 * Passes a scroll near the start of the list on to the owning controller's view model.
 */
package app.publications;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;

public final class PublicationsListListener implements PublicationsListView.ScrollListener {
    public final PublicationsListController owner;

    public PublicationsListListener(PublicationsListController publicationsListController) {
        this.owner = publicationsListController;
    }

    @Override
    public void onNearStart(PublicationsListView view) {
        // The view argument is not used; only the owner's view model is told.
        PublicationsListController.viewModelOf(owner).onListNearStart();
    }
}
