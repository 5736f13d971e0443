/*
 * Grid variant of DownloadedView. Its initLayout fully replaces the base one: it inflates the
 * expanded layout, reads a column count from resources and gives the list a GridLayoutManager with
 * that many spans, so the base linear manager, paddings and stored height are not applied. Its
 * loadDownloads sizes each thumbnail to one column's share of the screen width. It reuses the base
 * DownloadsAdapter and subscription, so detaching still cancels the load and the cell binds.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.home3.LibraryViewModel
import display.DensityUtils
import decorations.GridSpacingItemDecoration

import com.holamx.ipad.stdviewer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions

class DownloadedExpandedView(context: Context, attrs: AttributeSet?) : DownloadedView(context, attrs) {

    var columns: Int = 0

    override fun loadDownloads(model: LibraryViewModel) {
        val screenSize = DensityUtils.screenSize(context)
        val isTablet = DensityUtils.isTablet()
        // Tablets get wider side insets than phones, and a smaller top inset.
        val sidePadding = DensityUtils.dp(
            if (isTablet) 40 else 20
        )
        val topPadding = DensityUtils.dp(
            if (isTablet) 12 else 20
        )

        // Shares the view's subscription, so the items the adapter builds are disposed along with
        // the load.
        val adapter = DownloadedView.DownloadsAdapter(model, subscription)
        adapter.setHasStableIds(true)
        findViewById<RecyclerView>(R.id.downloads_recycler_view)
            .also {
                // Padding goes on the left and top only, and clipToPadding is off, so cells scroll
                // under the padding.
                it.setPadding(sidePadding, topPadding, 0, 0)
                it.clipToPadding = false
                it.adapter = adapter
            }

        val navBarFixedSize = resources.getDimension(R.dimen.nav_bar_side_fixed_size)
        val keyline1 = resources.getDimension(R.dimen.keyline_1)
        // The width left beside the nav bar is split by column, then one keyline and the side
        // padding are taken off. For example, with a 1200 px screen, an 80 px nav bar, 4 columns,
        // a 16 px keyline and 40 px padding, the result is 1120/4 = 280, minus 16, minus 40,
        // giving 224.
        val thumbWidth = ((screenSize.x - navBarFixedSize) / columns).toInt() - keyline1.toInt() - sidePadding

        val loadItems = model.loadItems(thumbWidth, screenSize.x, screenSize.y)
            .l(AndroidSchedulers.mainThread())
            .n(
                { items ->
                    if (items.isEmpty()) {
                        findViewById<View>(R.id.downloads_placeholder).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.downloads_recycler_view).visibility = View.GONE
                    } else {
                        adapter.items = items
                        adapter.notifyDataSetChanged()
                        findViewById<View>(R.id.downloads_placeholder).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.downloads_recycler_view).visibility = View.VISIBLE
                    }
                }, Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        // Kept in the view's subscription, which the base class clears on detach.
        subscription.add(loadItems)
    }

    override fun initLayout(context: Context?, parent: ViewGroup?) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)
        // Resolves the integer resource into a TypedValue, whose data field holds the integer's
        // value.
        TypedValue().also {
            resources.getValue(R.integer.download_expanded_view_cols, it, true)
            columns = it.data
        }

        // The span count must come from the line above, so the grid matches the column count that
        // the width calculation divides by.
        val gridLayoutManager = GridLayoutManager(context, columns)
        findViewById<RecyclerView>(R.id.downloads_recycler_view)
            .also {
                it.layoutManager = gridLayoutManager
                it.addItemDecoration(
                    GridSpacingItemDecoration(
                        it.resources.getDimension(R.dimen.keyline_1).toInt()
                    )
                )
            }
    }
}
