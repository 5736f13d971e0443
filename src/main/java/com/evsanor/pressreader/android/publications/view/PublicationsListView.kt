/*
 * Holds a RecyclerView of publication hub items that can be shown as a grid, a vertical list or a
 * horizontal row. showItems waits for layout and then either creates a UrlPagedList sized from the
 * measured width or hands the items to the current HubItemAdapter. setMode swaps decorations,
 * layout manager and padding and then rebuilds the adapter for the new mode. Every UrlPagedList
 * created here shares the subscription field, which is disposed when the view leaves the window.
 * Each scroll event asks AppUtils.getCellsUntilEnd how many cells remain and calls the listener
 * when the count is 0 to 4.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications2.HubItemAdapter
import adapters.ListAdapterWrapper
import app.publications2.UrlPagedList
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.localstore.ViewMode
import com.evsanor.pressreader.android.publications.model.HubItemView
import decorations.GridSpacingItemDecoration
import decoration.SpacingItemDecoration
import grid.GridSizing
import io.reactivex.disposables.CompositeDisposable
import app.image.AppUtils
import views.runWhenLaidOut

class PublicationsListView : FrameLayout {

    interface ScrollListener {
        fun onNearStart(view: PublicationsListView)
    }

    lateinit var itemsRecycler: RecyclerView
    val subscription = CompositeDisposable()
    /**
     * Used as the gap for grid decorations; the horizontal spacing below feeds the width
     * calculation, the grid right padding and the list and row decorations.
     */
    val verticalItemSpacing: Int = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    val horizontalItemSpacing: Int = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    /**
     * Copied into a UrlPagedList's hasIssues only when showItems creates that adapter; later
     * changes do not reach an existing adapter.
     */
    var haveIssues: Boolean = false
    var listener: ScrollListener? = null

    constructor(context: Context) : this(context, outSet = null)

    constructor(context: Context, outSet: AttributeSet?) : super(context, outSet) {
        val child = LayoutInflater.from(context).inflate(R.layout.publications_list_view, this)
        if (child != null) {
            itemsRecycler = child.findViewById(R.id.publications_detailed_items_view)
            // The view starts in grid mode before any adapter is set, so this call changes only
            // the layout manager, decorations and padding.
            setMode(ViewMode.Grid)
            itemsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    notifyNearStart(this@PublicationsListView, recyclerView)
                }
            })
        }
    }

    fun showItems(items: List<HubItemView<*>>, baseUrl: String, mode: NewspaperFilter.FilterMode) {
        // An empty list drops the adapter first, so the deferred block builds a new UrlPagedList
        // holding no items.
        if (items.isEmpty()) itemsRecycler.adapter = null
        // The block reads measuredWidth, so it goes through runWhenLaidOut instead of running at
        // once.
        runWhenLaidOut(this) {
            val adapter = itemsRecycler.adapter
            // A new UrlPagedList is made whenever the adapter is missing or is not a
            // HubItemAdapter; otherwise the existing adapter only gets the new items.
            if (adapter == null || adapter !is HubItemAdapter) {
                val columnCount = resources.getInteger(R.integer.publications_column_count)

                val availableWidth = measuredWidth - itemsRecycler.paddingLeft - itemsRecycler.paddingRight
                val width = GridSizing.calculateItemWidth(horizontalItemSpacing, columnCount, availableWidth, columnCount)
                // Height is 1.29 times the width, so a 200 px width gives (200 * 1.29).toInt() =
                // 258 px.
                val height = (width * 1.29f).toInt()

                itemsRecycler.adapter = UrlPagedList(baseUrl, Point(width, height),
                        false, subscription, mode).apply {
                    hasIssues = this@PublicationsListView.haveIssues
                    setItems(items)
                }
                // Items were already set in apply, so the shared setItems call below is skipped.
                return@runWhenLaidOut
            }

            adapter.setItems(items)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription.dispose()
    }

    fun setMode(mode: ViewMode) {
        // Remove all old item decorations.
        while (itemsRecycler.itemDecorationCount > 0)
            itemsRecycler.removeItemDecorationAt(0)

        when (mode) {
            ViewMode.Grid -> {
                val columnCount = resources.getInteger(R.integer.publications_column_count)
                val layoutManager = GridLayoutManager(context, columnCount)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                // View type 16 spans the whole row; with 3 columns such an item takes 3 spans and
                // every other item takes 1, as does every position while no adapter is set.
                layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val viewType = itemsRecycler.adapter?.getItemViewType(position)
                        return if (viewType == 16)
                            columnCount else 1
                    }
                })

                itemsRecycler.layoutManager = layoutManager
                itemsRecycler.addItemDecoration(GridSpacingItemDecoration(verticalItemSpacing))

                val spacing = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
                // The right padding is reduced by the horizontal spacing, so an edge padding of 16
                // px and spacing of 8 px give 16 px left and 8 px right; the other modes leave
                // padding untouched.
                itemsRecycler.setPadding(spacing, itemsRecycler.paddingTop,
                        spacing - horizontalItemSpacing, itemsRecycler.paddingBottom)
            }

            ViewMode.List -> {
                val layoutManager = LinearLayoutManager(context)

                itemsRecycler.layoutManager = layoutManager
                itemsRecycler.addItemDecoration(GridSpacingItemDecoration(horizontalItemSpacing))
            }

            else -> {
                // Any mode other than Grid or List gets a horizontal, non-reversed linear layout.
                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                itemsRecycler.layoutManager = layoutManager
                itemsRecycler.addItemDecoration(SpacingItemDecoration(horizontalItemSpacing))
            }
        }

        val oldAdapter = itemsRecycler.adapter
        // The adapter is rebuilt only if it is a HubItemAdapter: grid gets a new UrlPagedList with
        // the old adapter's URL, size, flags, subscription and mode, and other modes wrap the old
        // adapter.
        if (oldAdapter != null && oldAdapter is HubItemAdapter) {
            var newAdapter: HubItemAdapter

            when (mode) {
                ViewMode.Grid ->
                    newAdapter = UrlPagedList(oldAdapter.baseUrl, oldAdapter.itemSize,
                            oldAdapter.haveIssues, oldAdapter.subscription, oldAdapter.mode)

                else -> newAdapter = ListAdapterWrapper(oldAdapter)
            }

            itemsRecycler.adapter = newAdapter
        }
    }

    fun setTopOffset(verticalOffset: Int) {
        // Only the top padding changes; the left and right padding set by setMode are kept.
        itemsRecycler.setPadding(itemsRecycler.paddingLeft,
                verticalOffset,
                itemsRecycler.paddingRight, itemsRecycler.paddingBottom)
    }

    companion object {

        @JvmStatic
        fun notifyNearStart(view: PublicationsListView, recycler: RecyclerView) {
            val cellsUntilEnd = AppUtils.getCellsUntilEnd(recycler)
            // The range is inclusive, so 4 remaining cells notify and 5 do not; each scroll event
            // inside the range notifies again.
            if (cellsUntilEnd in 0..4) {
                if (view.listener != null)
                    view.listener!!.onNearStart(view)
            }
        }
    }
}
