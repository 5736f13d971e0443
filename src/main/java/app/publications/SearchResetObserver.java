/*
 * Handles a one-shot search reset event: any non-null value drops focus from the search view if it
 * has it, then clears the event.
 */
package app.publications;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchResetObserver<T> implements Observer<Boolean> {
    public final SearchController fragment;

    public SearchResetObserver(SearchController searchController) {
        this.fragment = searchController;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Boolean bool) {
        if (bool != null) {
            SearchView searchView = this.fragment.searchView;
            if (searchView != null) {
                searchView.dismissIfFocused();
            }
            // Clearing to null calls this observer again, and the null check turns that call into
            // a no-op, so each reset is handled once.
            SearchController.getViewModel(this.fragment).searchResetEvent().setValue(null);
        }
    }
}
