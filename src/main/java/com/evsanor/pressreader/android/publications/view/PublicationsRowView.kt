/*
 * Lays out a horizontal row of publication cover thumbnails, with spaces filling any unused
 * columns. releaseViews moves the row's thumbnails and spaces into the pools, resets the
 * thumbnails, empties the layout and cancels pending loads. bindItems then sizes each column from
 * the available width, takes views from the pools or creates new ones, and binds each thumbnail to
 * a CoverCell. Only views released by releaseViews can be reused; bindItems also removes children,
 * but does not pool them.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.children
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

open class PublicationsRowView : FrameLayout {

    private lateinit var linearLayout: LinearLayout
    val subscription = CompositeDisposable()

    /**
     * The last cell size computed by bindItems, kept for subclasses.
     */
    protected var itemWidth = 0;
    protected var itemHeight = 0;
    var haveIssues = false

    var linkedService: Boolean = false

    /**
     * Pools filled by releaseViews and drained by bindItems.
     */
    var thumbnails: MutableList<ThumbnailView> = ArrayList()
    var pendingThumbnails: MutableList<ThumbnailView> = ArrayList()
    var pendingSpaces: MutableList<Space> = ArrayList()
    var spaces: MutableList<Space> = ArrayList()

    constructor(context: Context) : this(context, attrs = null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.publications_row_view, this)
        if (view != null) {
            linearLayout = view.findViewById(R.id.list)
        }
    }

    fun releaseViews(){
        for (child in linearLayout.children) {
            val isThumbnail = child is ThumbnailView
            if (isThumbnail){
                thumbnails.add(child as ThumbnailView)
            } else if (child is Space) {
                spaces.add(child)
            }

            // Thumbnails are reset only after they have been added to the pool.
            if (isThumbnail)
                (child as ThumbnailView).reset()
        }
        linearLayout.removeAllViews()
        // Clearing cancels the current loads but keeps the composite usable, so the row can
        // start new loads through it when it is bound again.
        subscription.clear()
    }

    /**
     * Shows the first columnCount newspapers as cover cells of equal width, filling the rest of the
     * row with spaces; cells and spaces are taken from the pools releaseViews fills.
     */
    fun bindItems(availableWidth: Int, columnCount: Int, newspapers: List<com.evsanor.pressreader.android.publications.model.HubItem.Newspaper>, baseUrl: String) {
        // A column count of zero or less is treated as one column.
        val columns = if (columnCount > 0) columnCount else 1
        // Integer division drops the remainder, so 1000 px over 3 columns gives 333 px cells and 1
        // px left over.
        itemWidth = availableWidth / columns
        val cellWidth = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        val cellHeight = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
        // Height keeps the ratio of the cell dimensions; with a 150 x 200 cell and 333 px width,
        // 333 * 200 / 150 = 444. A zero cell width falls back to the raw cell height.
        itemHeight = if (cellWidth > 0) itemWidth * cellHeight / cellWidth else cellHeight
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.removeAllViews()
        // Each bind adds its own composite to subscription, so the next releaseViews clear also
        // cancels these cells' loads.
        val cells = io.reactivex.disposables.CompositeDisposable()
        subscription.add(cells)
        for (index in 0 until columns) {
            if (index < newspapers.size) {
                // The last pooled thumbnail is reused first; a new one is created only when the
                // pool is empty.
                val view = if (thumbnails.isNotEmpty()) thumbnails.removeAt(thumbnails.size - 1) else ThumbnailView(context, null)
                view.bind(publications.cells.CoverCell(newspapers[index].newspaper, cells, baseUrl, itemWidth, itemHeight, false, false, false, com.evsanor.pressreader.android.core.catalog.NewspaperFilter.FilterMode.All))
                linearLayout.addView(view, LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT))
            } else {
                val space = if (spaces.isNotEmpty()) spaces.removeAt(spaces.size - 1) else Space(context)
                linearLayout.addView(space, LinearLayout.LayoutParams(itemWidth, 1))
            }
        }
    }
}
