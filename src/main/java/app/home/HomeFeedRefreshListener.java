/*
 * Handles pull-to-refresh on the home feed by showing the spinner and replacing the view's adapter
 * with a freshly loaded one.
 */
package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;

import java.util.Objects;

import app.articles.HomeFeedLoader;
import app.dispatch.SwitchRunnable;

public final class HomeFeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final HomeFeedView feedView;
    public final SwipeRefreshLayout refreshLayout;
    
    public HomeFeedRefreshListener(final HomeFeedView feedView, final SwipeRefreshLayout refreshLayout) {
        this.feedView = feedView;
        this.refreshLayout = refreshLayout;
    }
    
    @Override
    public final void onRefresh() {
        final HomeFeedView feedView = this.feedView;
        final SwipeRefreshLayout refreshLayout = this.refreshLayout;
        Objects.requireNonNull(feedView);
        refreshLayout.setRefreshing(true);
        // A new HomeFeedLoader is built on every refresh, the other arguments come from the view's
        // current filter, listener, mode and source, and the layout goes to SwitchRunnable along
        // with the view.
        feedView.adapter = feedView.loadFeed(new HomeFeedLoader(null), feedView.buildFilter(feedView.feedFilter), feedView.blockListener, feedView.feedMode, feedView.feedSource, Boolean.TRUE, new SwitchRunnable(feedView, refreshLayout));
    }
}
