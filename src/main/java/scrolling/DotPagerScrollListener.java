/*
 * Tracks which page a snapping list rests on: each time scrolling goes idle, the snap helper's
 * chosen view gives the page, currentPage is updated, and the listener hears only real changes.
 * Idle scrolls whose page cannot be resolved leave currentPage as it was.
 */
package scrolling;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Watches a paged list: when scrolling settles on another page than before, the listener is told
 * the previous and the new page.
 */
public class DotPagerScrollListener extends RecyclerView.OnScrollListener {

    public interface PageChangedListener {
        void onPageSelected(int previousPage, int newPage);
    }

    public final SnapHelper snapHelper;
    public final RecyclerView.Adapter adapter;
    public final PageChangedListener listener;
    /**
     * The page last settled on; it starts at the constructor's value, so the first idle scroll is
     * compared against that.
     */
    public int currentPage;

    public DotPagerScrollListener(SnapHelper snapHelper, int currentPage, RecyclerView.Adapter adapter, PageChangedListener listener) {
        this.snapHelper = snapHelper;
        this.currentPage = currentPage;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging and settling states are skipped, so pages passed through mid-scroll are never
        // reported.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapped = snapHelper.findSnapView(layoutManager);
        if (snapped == null) {
            return;
        }
        int page = layoutManager.getPosition(snapped);
        // A position at or past the adapter's count is ignored, e.g. page 5 with 5 items.
        if (page == RecyclerView.NO_POSITION || page >= adapter.getItemCount()) {
            return;
        }
        int previous = currentPage;
        // Updated even without a listener, so the tracked page stays current.
        currentPage = page;
        if (listener != null && previous != page) {
            listener.onPageSelected(previous, page);
        }
    }
}
