/*
 * Forces a title view and, when present, label, image and icon views to redraw and measure again.
 * Each view gets invalidate and then requestLayout. The views are captured at construction, so it
 * acts on those instances whatever a holder later points to.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

public final class ViewRefreshRunnable implements Runnable {
    public final TextView titleView;
    public final TextView labelView;
    public final View imageView;
    public final View iconView;

    @Override
    public final void run() {
        // The title is required; label, image and icon may be null and are then skipped.
        titleView.invalidate();
        titleView.requestLayout();
        TextView textView = labelView;
        if (textView != null) {
            textView.invalidate();
        }
        textView = labelView;
        if (textView != null) {
            textView.requestLayout();
        }
        if (imageView != null) {
            imageView.invalidate();
        }
        if (imageView != null) {
            imageView.requestLayout();
        }
        if (iconView != null) {
            iconView.invalidate();
        }
        if (iconView != null) {
            iconView.requestLayout();
        }
    }

    /**
     * Arguments in order: title, label, image view, icon view.
     */
    public ViewRefreshRunnable(TextView textView, TextView textView2, View view, View view2) {
        this.titleView = textView;
        this.labelView = textView2;
        this.imageView = view;
        this.iconView = view2;
    }
}
