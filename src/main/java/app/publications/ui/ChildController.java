package app.publications.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the search results list: when new results are put at the top, the list is brought back
 * to the top so they are seen.
 */
public final class ChildController extends RecyclerView.AdapterDataObserver {
    public final View owner;
    public final RecyclerView recyclerView;

    public ChildController(View owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (positionStart == 0) {
            recyclerView.scrollToPosition(0);
        }
    }
}
