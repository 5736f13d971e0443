/*
 * Mirrors the hub's refreshing flag onto its swipe-to-refresh spinner. Each time the flag arrives
 * as false, it also re-reads the filter arguments on the hub controller.
 */
package app.publications;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshStateObserver implements Observer<Boolean> {
    public final PublicationsHubViewController fragment;

    @Override
    public final void onChanged(Boolean isRefreshing) {
        SwipeRefreshLayout swipeRefreshLayout = this.fragment.swipeRefresh;
        if (swipeRefreshLayout != null) {
            // A null value throws here, but only when the swipe layout exists.
            Intrinsics.checkNotNullExpressionValue(isRefreshing, "isRefreshing");
            swipeRefreshLayout.setRefreshing(isRefreshing.booleanValue());
        }
        // areEqual tolerates null, so a null value without a swipe layout reaches this check and
        // does not re-read the filters.
        if (Intrinsics.areEqual(isRefreshing, Boolean.FALSE)) {
            this.fragment.readFilterArgs();
        }
    }

    public RefreshStateObserver(PublicationsHubViewController publicationsHubController) {
        this.fragment = publicationsHubController;
    }
}
