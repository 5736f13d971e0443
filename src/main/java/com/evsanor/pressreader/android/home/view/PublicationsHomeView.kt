/*
 * Shows a publications carousel whose adapter is a PublicationsPagedList and whose item clicks go
 * to an optional Listener. When data arrives and emptyViewEnabled is set, an empty list hides the
 * recycler and shows an empty view with a choose-publications button. singleTitle is read when the
 * adapter is built and when the cell height is read, so set it beforehand. Cell sizes are read
 * from resources on each access, keyed on the subscription setting from ServiceLocator.
 */
package com.evsanor.pressreader.android.home.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.carousel.PublicationsPagedList
import app.publications2.UrlPagedList
import com.holamx.ipad.stdviewer.R
import app.task.ServiceLocator
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView

class PublicationsHomeView(context: Context, attrs: AttributeSet?) :
    PublicationsSectionView(context, attrs) {
    override val layoutId: Int get() =
        R.layout.publications_home_carousel_view
    interface Listener {
        fun onItemClick(view: View)
        fun onChoosePublicationsClick(v: View)
    }

    var singleTitle = false
    var emptyViewEnabled = false
    var listener: Listener? = null

    /**
     * The given size is returned as is, so a cell fills the whole area passed in.
     */
    override fun computeCellSize(width: Int, height: Int): Point {
        return Point(width, height)
    }

    override fun createAdapter(
        url: String?,
        pageSize: Point,
        mode: NewspaperFilter.FilterMode?
    ): UrlPagedList {
        return PublicationsPagedList(
            url,
            pageSize,
            subscription,
            singleTitle,
            mode
        ).apply {
            enabled = true
            clickListener = object :
                PublicationsPagedList.ItemClickListener {
                override fun onItemClick(view: View) {
                    // The qualified this picks the view's listener, which is read at click time,
                    // so a listener set after the adapter is built still gets clicks.
                    this@PublicationsHomeView.listener?.onItemClick(view)
                }
            }
        }
    }

    override fun showNewspapersFiltered(
        newspapers: List<HubItemView<*>>,
        url: String,
        state: Parcelable?,
        mode: NewspaperFilter.FilterMode
    ) {
        // The mode argument is not passed on; the base always gets FilterMode.All.
        super.showNewspapersFiltered(newspapers, url, state, NewspaperFilter.FilterMode.All)

        val hasData = newspapers.isNotEmpty()
        // Example: an empty list with emptyViewEnabled hides the recycler, shows the empty view
        // and wires its button; with emptyViewEnabled off, both views keep their current
        // visibility.
        if (emptyViewEnabled) {
            itemsRecycler.isGone = !hasData
            findViewById<View>(R.id.publications_carousel_empty_view).isVisible = !hasData
            if (!hasData) {
                // setOnClickListener replaces any earlier listener, so repeated empty results do
                // not stack handlers.
                findViewById<View>(R.id.publications_carousel_empty_btn_choose_publications).setOnClickListener {
                    listener?.onChoosePublicationsClick(it)
                }
            }
        }
    }

    override val cellWidth: Int
        get() = if (!ServiceLocator.getInstance().settings.isSubscription) {
            context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_width)
        } else {
            context.resources.getDimensionPixelOffset(R.dimen.publications_home_cell_width_multipub)
        }

    /**
     * Without a subscription, the featured height is used; with one, singleTitle picks the
     * single-title or multipub height.
     */
    override val cellHeight: Int
        get() = if (!ServiceLocator.getInstance().settings.isSubscription) {
            context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_height)
        } else {
            context.resources.getDimensionPixelOffset(
                if (!singleTitle) R.dimen.publications_home_cell_height_multipub
                else R.dimen.publications_home_cell_height_singletitle
            )
        }

    override val cellSpacing: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_spacing)
}
