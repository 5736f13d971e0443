/*
 * On downward scrolls, walks the visible rows of a RecyclerView that uses a LinearLayoutManager
 * and a BaseListAdapter. Each ParallaxViewHolder among them is told how far its top sits below
 * three quarters of the list height.
 */
package app.reading.widgets;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.ParallaxViewHolder;

import app.feed3.BaseListAdapter;

public class PrefetchScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        int lastPosition;
        // An upward or zero scroll changes nothing, so placeholders keep their last values.
        if (i2 <= 0) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        BaseListAdapter baseListAdapter = (BaseListAdapter) recyclerView.getAdapter();
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        // A value of -1 means no item is visible, e.g. an empty list.
        if (position != -1 && (lastPosition = linearLayoutManager.findLastVisibleItemPosition()) != -1) {
            // E.g. an 800 px list gives 600; a row whose top is at 750 gets 150, and one at 400
            // gets 0 because of the max.
            int height = (recyclerView.getHeight() * 3) / 4;
            // The loop includes the last visible row and never goes past the adapter's item count.
            while (position < lastPosition + 1 && position < baseListAdapter.getItemCount()) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
                if (viewHolder instanceof ParallaxViewHolder) {
                    ((ParallaxViewHolder) viewHolder).updatePlaceholder(Math.max(0, linearLayoutManager.findViewByPosition(position).getTop() - height));
                }
                position++;
            }
        }
    }
}
