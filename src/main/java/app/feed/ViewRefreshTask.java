/*
 * Same redraw and relayout as ViewRefreshRunnable, but it reads container, label, image and icon
 * from a SimilarArticleViewHolder when it runs. It therefore acts on whatever views the holder has
 * at that moment.
 */
package app.feed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewRefreshTask implements Runnable {
    public final SimilarArticleViewHolder holder;

    @Override
    public final void run() {
        // The container is required; label, image and icon are skipped when null.
        holder.container.invalidate();
        holder.container.requestLayout();
        TextView textView = holder.labelView;
        if (textView != null) {
            textView.invalidate();
        }
        textView = holder.labelView;
        if (textView != null) {
            textView.requestLayout();
        }
        ImageView imageView = holder.imageView;
        if (imageView != null) {
            imageView.invalidate();
        }
        imageView = holder.imageView;
        if (imageView != null) {
            imageView.requestLayout();
        }
        imageView = holder.iconView;
        if (imageView != null) {
            imageView.invalidate();
        }
        imageView = holder.iconView;
        if (imageView != null) {
            imageView.requestLayout();
        }
    }

    public ViewRefreshTask(SimilarArticleViewHolder holder) {
        this.holder = holder;
    }
}
