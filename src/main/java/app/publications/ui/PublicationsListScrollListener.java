/*
 * Reports every scroll-state change and every scroll step of a recycler to the list view's static
 * notifyNearStart helper, passing both the list view and the recycler that moved.
 */
package app.publications.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;

public final class PublicationsListScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsListView listView;

    public PublicationsListScrollListener(PublicationsListView publicationsListView) {
        this.listView = publicationsListView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State changes are forwarded as well as scroll steps, so the check also runs when a
        // scroll starts or settles, not only while the recycler moves.
        PublicationsListView.notifyNearStart(listView, recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        PublicationsListView.notifyNearStart(listView, recyclerView);
    }
}
