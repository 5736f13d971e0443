/*
 * Mirrors the search view model's in-progress flag onto the controller's search view, and does
 * nothing while the search view is absent.
 */
package app.publications;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.view.SearchView;
import kotlin.jvm.internal.Intrinsics;

public final class SearchProgressObserver<T> implements Observer<Boolean> {
    public final SearchController fragment;

    public SearchProgressObserver(SearchController searchController) {
        this.fragment = searchController;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Boolean bool) {
        SearchView searchView = this.fragment.searchView;
        if (searchView != null) {
            // A null flag fails this check, so the LiveData must carry only true or false here.
            Intrinsics.checkNotNullExpressionValue(bool, "isSearchInProgress");
            searchView.setInProgress(bool.booleanValue());
        }
    }
}
