package app.stickyheader

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.holamx.ipad.stdviewer.R

/**
 * Shows the sticky section header once the hub's fixed rows above the feed (the publication row,
 * its button and the toggle) have scrolled away, and gives the toolbar its scrolled background
 * while the header stands in, as the library screen's toolbar listener does.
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
        toolbar.setBackgroundResource(if (show) R.color.toolbar_bg_scrolled else R.color.viewcontroller_bg)
    }

    companion object {
        /** The row from which on the sticky header stands in for the feed's section header. */
        const val STICKY_ROW = 2
    }
}
