/*
 * Dismisses the focused search field when the search grid scrolls vertically while the
 * PublicationsSearch tab is selected. Calls with dy 0, such as purely horizontal scrolls or
 * RecyclerView's zero-offset call after a layout, leave the field alone.
 */
package app.catalog3;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchView;

import app.catalog4.CatalogViewModel;

public final class SearchScrollListener
extends RecyclerView.OnScrollListener {
    public final OemOnboardingFragment fragment;

    public SearchScrollListener(OemOnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0 && OemOnboardingFragment.getViewModel(this.fragment).getTab().getValue() == CatalogViewModel.CatalogTab.PublicationsSearch) {
            SearchView searchView = this.fragment.searchView;
            if (searchView != null) {
                searchView.dismissIfFocused();
            }
        }
    }
}
