/*
 * Reloads the publications fragment's content on every change to the hub filter data. It ignores
 * the delivered value and calls the base controller's reloadContent$default.
 */
package app.publications;

import androidx.lifecycle.Observer;

import app.search.HubState;

public final class ListUpdateObserver<T> implements Observer<HubState.FilterData> {
    public final PublicationsFragment fragment;

    public ListUpdateObserver(PublicationsFragment publicationsFragment) {
        this.fragment = publicationsFragment;
    }

    @Override
    public void onChanged(HubState.FilterData filterData) {
        PublicationsBaseController.reloadContent$default(this.fragment, null, false, 2, null);
    }
}
