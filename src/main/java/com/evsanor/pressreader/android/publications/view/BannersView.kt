/*
 * A horizontally scrolling RecyclerView strip for promo banners. The constructor sets up its
 * layout, padding and cell spacing from dimension resources, and whoever owns the view sets the
 * adapter. It also holds an optional listener for callers.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.holamx.ipad.stdviewer.R
import decoration.SpacingItemDecoration

class BannersView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    interface BannerListener {
    }


    init {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Orientation 0 is horizontal, which replaces the vertical value given to the constructor.
        layoutManager.setOrientation(0)
        setLayoutManager(layoutManager)

        val edgePadding =
            resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val cellSpacing =
            resources.getDimensionPixelOffset(R.dimen.publications_promo_banner_cell_spacing)

        val topPadding = resources
            .getDimensionPixelOffset(R.dimen.publications_promo_banner_top_spacing)
        setPadding(edgePadding, topPadding, edgePadding, topPadding)
        clipToPadding = false
        addItemDecoration(SpacingItemDecoration(cellSpacing))
    }

    var listener: BannerListener? = null
}
