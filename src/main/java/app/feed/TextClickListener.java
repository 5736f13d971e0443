/*
 * On click, passes the stored text to the callback's onTextClick. With a null callback the click
 * does nothing.
 */
package app.feed;

import android.view.View;

import app.bookmarks.ActionDispatcher;
import app.home.FlowBlockCallbacks;

public class TextClickListener implements View.OnClickListener {
    public final FlowBlockCallbacks callback;
    public final String value;

    public TextClickListener(OpinionViewHolder holder, FlowBlockCallbacks callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            ActionDispatcher.ActionCallback cb = callback;
            cb.onTextClick(value);
        }
    }
}
