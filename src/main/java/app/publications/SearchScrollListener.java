/*
 * Calls dismissIfFocused on the search field whenever the hub list scrolls vertically.
 */
package app.publications;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final PublicationsHubViewController owner;

    public SearchScrollListener(PublicationsHubViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Scrolls with no vertical movement leave the search field alone.
        if (dy != 0) {
            LinearLayout linearLayout = owner.searchContainer;

            // The container and the search view may each be missing; if either one is, the call is
            // skipped.
            if (linearLayout != null) {
                SearchView searchView = (SearchView) linearLayout.findViewById(R.id.search);
                if (searchView != null) {
                    searchView.dismissIfFocused();
                }
            }
        }
    }
}
