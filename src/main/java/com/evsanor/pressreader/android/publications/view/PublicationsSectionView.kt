/*
 * Shows publication items in a horizontally scrolling RecyclerView inflated from layoutId when the
 * view is built. showNewspapers and showNewspapersFiltered build a fresh UrlPagedList adapter,
 * size its cells with computeCellSize(cellWidth, cellHeight), fill it, attach it and restore a
 * saved layout state. The adapter shares this view's CompositeDisposable and copies haveIssues and
 * linkedService when it is created, so set those flags before showing items. notifyScrollPosition
 * calls scrollListener once the list nears its end.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.AppUtils
import app.publications.ui.PublicationsSectionScrollListener
import app.publications2.UrlPagedList
import display.DensityUtils
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import kotlin.math.min
import io.reactivex.disposables.CompositeDisposable
import decoration.SpacingItemDecoration

open class PublicationsSectionView : FrameLayout {

    val subscription = CompositeDisposable()
    var idObject: Any? = null
    var haveIssues = false
    var linkedService = false
    var scrollListener: ScrollListener? = null

    lateinit var itemsRecycler: RecyclerView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {

        // layoutId and cellSpacing are open, so a subclass override is read here during the
        // superclass constructor, before that subclass's own properties are initialized.
        val view = LayoutInflater.from(context).inflate(layoutId, this)

        if (view != null) {
            itemsRecycler = view.findViewById(R.id.publications_carousel_items_view)

            itemsRecycler.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemsRecycler.addItemDecoration(SpacingItemDecoration(cellSpacing))
            itemsRecycler.isNestedScrollingEnabled = false
            itemsRecycler.addOnScrollListener(PublicationsSectionScrollListener(this))
        }
    }

    open val layoutId: Int
        get() = R.layout.publications_carousel_view

    fun showNewspapers(newspapers: List<HubItemView<*>>, baseUrl: String, parcelable: Parcelable?) {
        showNewspapersFiltered(newspapers, baseUrl, parcelable, NewspaperFilter.FilterMode.All)
    }

    open fun showNewspapersFiltered(
        newspapers: List<HubItemView<*>>,
        baseUrl: String,
        parcelable: Parcelable?,
        mode: NewspaperFilter.FilterMode
    ) {
        // Each call builds a new adapter, so earlier items are replaced, not merged.
        val adapter = createAdapter(baseUrl, computeCellSize(cellWidth, cellHeight), mode)

        adapter.setItems(newspapers)

        itemsRecycler.adapter = adapter
        // The saved state is applied only after the new adapter is attached, so the restored
        // position refers to the new items; pair it with recyclerState read before rebinding.
        itemsRecycler.layoutManager?.onRestoreInstanceState(parcelable)

    }

    /**
     * haveIssues and linkedService are copied once here, so changing them later does not reach an
     * adapter that already exists.
     */
    open fun createAdapter(path: String?, pageSize: Point, filterMode: NewspaperFilter.FilterMode?) =
        UrlPagedList(path, pageSize, true, subscription, filterMode).also {
            it.haveIssues = haveIssues
            it.linkedService = linkedService
        }

    open val cellHeight: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)

    open val cellSpacing: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

    open val gridSpanCount: Int
        get() = 2

    open val gridEdgePadding: Int
        get() = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)

    val recyclerState: Parcelable?
        get() = itemsRecycler.layoutManager?.onSaveInstanceState()

    open val cellWidth: Int
        get() {
            // Recomputed on every read from resources and the current screen size, so the result
            // can change after a rotation.
            val autoAdjust = context.resources.getBoolean( R.bool.publication_auto_adjust_item_width )
            var itemWidth = context.resources.getDimensionPixelOffset( R.dimen.publications_publication_cell_width)

            // Adjust the cell width by the space left over after the last full cell
            if (autoAdjust && DensityUtils.isTablet) {
                val screenWidth = DensityUtils.getScreenSize(context).x
                val rightBarWidth = context.resources.getDimensionPixelOffset( R.dimen.nav_bar_bottom_fixed_size)
                val dividerWidth = cellSpacing
                val cellsFullWidth = itemWidth + dividerWidth
                // Example: free width 1200 with 180 px cells and 20 px spacing gives a full width
                // of 200 and a remainder of 0, which is under 40 (20%), so cells shrink to 162; a
                // remainder over 190 (95%) would widen them instead.
                val emptyWidth = (screenWidth - rightBarWidth) % cellsFullWidth.toDouble()
                if (emptyWidth > 0.95 * cellsFullWidth) {
                    // Extend each cell by 5%
                    itemWidth = (itemWidth * 1.05).toInt()
                } else if (emptyWidth < 0.20 * cellsFullWidth) {
                    // Shrink each cell by 10%
                    itemWidth = (itemWidth * 0.9).toInt()
                }
            }

            return itemWidth
        }

    open fun computeCellSize(width: Int, height: Int): Point {

        // On tablets the width is returned unchanged, since cellWidth has already adjusted it.
        if (DensityUtils.isTablet)
            return Point(width, height)

        val screenSize = DensityUtils.getScreenSize(context)
        // Caps the width so two cells and four spacings fit across the shorter screen side, e.g.
        // 1080 px wide with 16 px spacing allows at most 508.
        val cellWidth = min(width, (min(screenSize.x, screenSize.y) - cellSpacing * 4) / 2)
        // Scales height to keep the aspect ratio, with integer division: 600x800 capped to 508
        // gives 677; width must be nonzero.
        val cellHeight = height * cellWidth / width

        return Point(cellWidth, cellHeight)
    }

    interface ScrollListener {
        fun onScroll(carouselView: PublicationsSectionView)
    }

    companion object {

        // Notifies the scroll listener once fewer than five cells remain before the end
        @JvmStatic
        fun notifyScrollPosition(
            view: PublicationsSectionView,
            recyclerView: RecyclerView
        ) {
            val cellLeft: Int = AppUtils.getCellsUntilEnd( recyclerView )
            // Negative counts are ignored, and the listener fires on every scroll event in range,
            // so it can be called repeatedly.
            if (cellLeft in 0..4)
                view.scrollListener?.onScroll(view)
        }

    }
}
