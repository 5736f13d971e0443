/*
 * Featured variant of the section view. Each cell takes the full size it is given, and cells come
 * from a featured adapter that picks up the section's haveIssues flag. Cell width and spacing come
 * from dimensions, and the height can grow on tablets.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import app.publications2.FeaturedThumbnailCell
import app.publications2.UrlPagedList
import display.DensityUtils
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import kotlin.math.max
import kotlin.math.min

class PublicationsFeaturedView : PublicationsSectionView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    override fun computeCellSize(width: Int, height: Int) = Point(width, height)

    override fun createAdapter(apiResource: String?, pageSize: Point, filter: NewspaperFilter.FilterMode?): UrlPagedList {
        return FeaturedThumbnailCell(apiResource, pageSize, subscription).apply {
            haveIssues = this@PublicationsFeaturedView.haveIssues
        }
    }

    /**
     * When the large-header flag is set on a tablet, the height is the larger of the dimension and
     * 40% of the shorter screen side; a 1600x2560 display gives max(dimension, 640).
     */
    override val cellHeight: Int get() {
        return with(context) {
            val resources = context.resources
            val largeHeader = resources.getBoolean(R.bool.publication_large_featured_section_for_tablets)
            var minHeight = resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_height)
            if (largeHeader && DensityUtils.isTablet()) {
                val displaySize = DensityUtils.getDisplaySize(context)
                minHeight = max(minHeight, (min(displaySize.x, displaySize.y) * 0.4).toInt())
            }
            minHeight
        }
    }

    override val cellWidth get() = with(context) {
        resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_width)
    }

    override val cellSpacing get() = with(context) {
        resources.getDimensionPixelOffset(R.dimen.publications_featured_cell_spacing)
    }
}
