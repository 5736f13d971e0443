/*
 * On each new search result, refreshes the list controller's toolbar through updateList, then
 * re-renders the list and loading status by reapplying the current view mode.
 */
package app.publications;

import androidx.lifecycle.Observer;

import app.access.Resource;
import app.search.SearchResultVM;

public final class ViewModelStateObserver<T> implements Observer<Resource<SearchResultVM>> {
    public final PublicationsListController fragment;

    public ViewModelStateObserver(PublicationsListController publicationsListController) {
        this.fragment = publicationsListController;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Resource<SearchResultVM> resource) {
        PublicationsBaseController.updateList$default(this.fragment, null, false, 2, null);
        PublicationsListController publicationsListController = this.fragment;
        // The mode itself is unchanged; setViewMode is what reads the new result and shows it.
        publicationsListController.setViewMode(publicationsListController.viewMode);
    }
}
