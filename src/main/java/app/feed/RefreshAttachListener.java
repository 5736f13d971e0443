/*
 * Runs when the similar-article holder's view leaves the window. It removes the layout listeners
 * the holder registered on its container and, if present, its label, so they stop firing for a
 * detached view. Attaching does nothing, and the listeners are not added back here.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

public final class RefreshAttachListener implements View.OnAttachStateChangeListener {
    public final SimilarArticleViewHolder holder;

    public RefreshAttachListener(SimilarArticleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {}

    @Override
    public void onViewDetachedFromWindow(View v) {
        this.holder.container.removeOnLayoutChangeListener(this.holder.titleLayoutListener);
        TextView textView = this.holder.labelView;
        if (textView != null) {
            textView.removeOnLayoutChangeListener(this.holder.labelLayoutListener);
        }
    }
}
