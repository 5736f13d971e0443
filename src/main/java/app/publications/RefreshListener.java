package app.publications;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh reloads the hub through its view model.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PublicationsHubController owner;

    public RefreshListener(PublicationsHubController owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        PublicationsHubController.viewModelOf(this.owner).refresh();
    }
}
