/*
 * Clears the view model's followed flag as soon as a recycler scrolls vertically.
 */
package app.publications.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.search.HomeViewModel;

public final class ScrollStopListener extends RecyclerView.OnScrollListener {
    public final HomeViewModel viewModel;

    public ScrollStopListener(HomeViewModel homeViewModel) {
        this.viewModel = homeViewModel;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Horizontal-only movement (dy of 0) leaves the flag alone. postValue queues the update
        // for the main thread instead of applying it at once.
        if (dy != 0) {
            viewModel.getFollowedFlag().postValue(false);
        }
    }
}
