/*
 * Handles every change to the search result for the publications fragment, whatever the state of
 * the delivered resource. It first reloads content through reloadContent$default, then redraws the
 * lists with refreshIssues.
 */
package app.publications;

import androidx.lifecycle.Observer;

import app.access.Resource;
import app.search.SearchResultVM;

public final class PublicationsLoadedObserver<T> implements Observer<Resource<SearchResultVM>> {
    public final PublicationsFragment fragment;

    public PublicationsLoadedObserver(PublicationsFragment publicationsFragment) {
        this.fragment = publicationsFragment;
    }

    @Override
    public void onChanged(Resource<SearchResultVM> resource) {
        PublicationsBaseController.reloadContent$default(this.fragment, null, false, 2, null);
        this.fragment.refreshIssues();
    }
}
