/*
 * Click listener for the half-empty recommended card's button: a tap calls the presenter's
 * setRefreshing with true.
 */
package app.feed;

import android.view.View;

import app.home.FlowBlockCallbacks;

public final class HalfEmptyStateClickListener implements View.OnClickListener {
    public final FlowBlockCallbacks presenter;
    @Override
    public final void onClick(View view) {
        presenter.setRefreshing(true);
    }

    public HalfEmptyStateClickListener(FlowBlockCallbacks presenter) {
        this.presenter = presenter;
    }
}
