/*
 * Opens the URL given at construction through the callbacks' openUrl when the link view is tapped.
 */
package app.feed;

import android.view.View;

import app.bookmarks.ActionDispatcher;
import app.home.FlowBlockCallbacks;

public class LinkClickListener implements View.OnClickListener {

    public final FlowBlockCallbacks callbacks;

    public final String url;

    public LinkClickListener(OpinionViewHolder holder, FlowBlockCallbacks flowBlockCallbacks, String str) {
        this.callbacks = flowBlockCallbacks;
        this.url = str;
    }

    @Override
    public void onClick(View view) {
        // The callbacks are used through their ActionDispatcher.ActionCallback type; if they are
        // null, the click does nothing.
        ActionDispatcher.ActionCallback actionCallback = this.callbacks;
        if (actionCallback != null) {
            actionCallback.openUrl(this.url);
        }
    }
}
