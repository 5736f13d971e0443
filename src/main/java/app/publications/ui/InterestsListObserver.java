/*
 * Feeds each new interests resource from LiveData into the interests view's adapter. Nothing
 * happens while the view has no adapter.
 */
package app.publications.ui;

import java.util.List;

import androidx.lifecycle.Observer;

import app.access.Resource;
import com.evsanor.pressreader.android.publications.adapter.PageCountListener;

import kotlin.collections.EmptyList;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

public final class InterestsListObserver implements Observer {
    public final SearchResultsInterestsView view;

    public InterestsListObserver(SearchResultsInterestsView searchResultsInterestsView) {
        this.view = searchResultsInterestsView;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        PageCountListener interestsAdapter = this.view.adapter;
        if (interestsAdapter != null) {
            List items;
            // A null resource, or one with null data such as a loading state, becomes an empty
            // list, so the adapter is cleared rather than left untouched.
            if (resource == null || (items = (List) resource.getData()) == null) {
                items = EmptyList.INSTANCE;
            }
            // EmptyListAction is passed as a no-op callback for after the items are submitted.
            interestsAdapter.submitItems(items, false, false, EmptyListAction.INSTANCE);
        }
    }
}
