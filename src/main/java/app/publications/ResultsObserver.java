package app.publications;

import androidx.lifecycle.Observer;

import app.search.HubState;

/**
 * Refreshes the list controller's toolbar whenever the hub's filter data changes, calling
 * updateList through its default-argument helper with a null list and false.
 */
public final class ResultsObserver<T> implements Observer<HubState.FilterData> {
    public final PublicationsListController fragment;

    public ResultsObserver(PublicationsListController publicationsListController) {
        this.fragment = publicationsListController;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(HubState.FilterData filterData) {
        PublicationsBaseController.updateList$default(this.fragment, null, false, 2, null);
    }
}
