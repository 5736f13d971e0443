/*
 * Click listener for the empty recommended card's button: a tap calls the presenter's
 * setRefreshing with false.
 */
package app.feed;

import android.view.View;

import app.home.FlowBlockCallbacks;

public final class EmptyStateClickListener implements View.OnClickListener {
    public final FlowBlockCallbacks presenter;

    @Override
    public final void onClick(View view) {
        presenter.setRefreshing(false);
    }

    public EmptyStateClickListener(FlowBlockCallbacks presenter) {
        this.presenter = presenter;
    }
}
