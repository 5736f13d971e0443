/*
 * Forwards each query change from the search field to the view model's search method; clearing and
 * closing the field trigger nothing here.
 */
package app.catalog3;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchListener
implements SearchView.SearchListener {
    public final OemOnboardingFragment fragment;

    public SearchListener(OemOnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryChanged(String query) {
        OemOnboardingFragment.getViewModel(this.fragment).search(query);
    }

    @Override
    public void onSearchCleared() {
    }

    @Override
    public void onSearchClosed() {
    }
}
