package dj

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells the listener when scrolling settles on another item than before, as the snap helper
 * chose it; position is the item the list starts on.
 */
class SnapScrollListener(
    private val snapHelper: SnapHelper,
    private var position: Int,
    private val adapter: RecyclerView.Adapter<*>?,
    private val listener: OnSnapListener
) : RecyclerView.OnScrollListener() {

    interface OnSnapListener {
        fun onPositionChanged(previousPosition: Int, newPosition: Int)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val newPosition = layoutManager.getPosition(snapView)
        val count = adapter?.itemCount ?: Int.MAX_VALUE
        if (newPosition != RecyclerView.NO_POSITION && newPosition < count && newPosition != position) {
            val previousPosition = position
            position = newPosition
            listener.onPositionChanged(previousPosition, newPosition)
        }
    }
}
