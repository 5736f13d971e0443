/*
 * Hides the search keyboard of a publications search controller whenever its results list scrolls
 * vertically.
 */
package app.publications;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSearchController controller;

    public ScrollListener(PublicationsSearchController publicationsSearchController) {
        this.controller = publicationsSearchController;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // i2 is the vertical delta, so purely horizontal scrolls (i2 of 0) leave the keyboard up.
        // The search view is read on each call because it may be null.
        if (i2 != 0) {
            SearchView searchView = this.controller.searchView;
            if (searchView != null) {
                searchView.hideKeyboard();
            }
        }
    }
}
