/*
 * Sends a click on an interest cell to the binder's callbacks, along with the interest captured
 * when the listener was made.
 */
package app.publications.ui;

import android.view.View;

import app.model.Interest;

public final class InterestClickListener implements View.OnClickListener {
    public final InterestCellBinder binder;
    public final Interest interest;

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        // This is read at click time from the binder, so a listener set or changed later is used;
        // when it is null the click is dropped.
        InterestCellBinder.InterestCallbacks listener = this.binder.listener;
        if (listener != null) {
            listener.onInterestClick(this.interest);
        }
    }

    public InterestClickListener(InterestCellBinder binder, Interest interest) {
        this.binder = binder;
        this.interest = interest;
    }
}
