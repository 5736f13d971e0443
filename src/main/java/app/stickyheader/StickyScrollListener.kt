package app.stickyheader

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the sticky section header once the hub's fixed rows above the feed (the publication row,
 * its button and the toggle) have scrolled away, and slides the toolbar out of the way while the
 * list scrolls down and back in when it scrolls up.
 */
class StickyScrollListener(
    private val toolbar: Toolbar,
    private val sticky: View,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val fixedRowsEnd = layoutManager.findViewByPosition(STICKY_ROW)
        val show = firstVisible >= STICKY_ROW && (fixedRowsEnd == null || fixedRowsEnd.top <= 0)
        sticky.visibility = if (show) View.VISIBLE else View.INVISIBLE

        // Scrolling down moves the toolbar up by dy, up to its own height; scrolling up brings it
        // back, never below its resting place.
        val height = toolbar.height.toFloat()
        toolbar.translationY = (toolbar.translationY - dy).coerceIn(-height, 0f)
    }

    companion object {
        /** The row from which on the sticky header stands in for the feed's section header. */
        const val STICKY_ROW = 2
    }
}
