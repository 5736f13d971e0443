/*
 * Makes the holder's content view, then its summary view when the layout has one, redraw and lay
 * out again. The views are read when run is called, so it acts on whatever the holder holds at
 * that moment.
 */
package app.feed;

import android.widget.TextView;

public final class InvalidateViewsRunnable implements Runnable {
    public final PhoneArticleViewHolder holder;
    @Override
    public final void run() {
        this.holder.contentView.invalidate();
        this.holder.contentView.requestLayout();

        TextView summaryView = this.holder.summaryView;
        if(summaryView != null) {
            summaryView.invalidate();
        }

        summaryView = this.holder.summaryView;
        if(summaryView != null) {
            summaryView.requestLayout();
        }
    }

    public InvalidateViewsRunnable(PhoneArticleViewHolder holder) {
        this.holder = holder;
    }
}
