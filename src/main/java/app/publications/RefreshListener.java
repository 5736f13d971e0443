/*
 * Asks the publications hub view model to refresh when the user swipes to refresh.
 */
package app.publications;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PublicationsHubViewController owner;

    public RefreshListener(PublicationsHubViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        PublicationsHubViewController.viewModelOf(this.owner).refresh();
    }
}
