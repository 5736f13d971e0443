/*
 * A horizontal strip of filter buttons. The constructor sets layout, side padding and cell
 * spacing. setFilters unwraps each HubItem.Filter to its CommonFilter, builds a FilterAdapter with
 * a FilterItemFactory and installs it. Item clicks reach the listener with both the filter and the
 * clicked view.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.model.HubItem
import filters.CommonFilter
import nd.FilterAdapter
import nd.FilterItemFactory
import decoration.SpacingItemDecoration

class FilterButtonsView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    interface FilterListener {
        fun onFilterSelected(filter: CommonFilter, view: View)
    }

    init {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Orientation 0 turns the vertical manager horizontal.
        layoutManager.setOrientation(0)
        setLayoutManager(layoutManager)

        val edgePadding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val cellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_filter_cell_spacing)
        // Only the left and right edges are padded; top and bottom stay zero.
        setPadding(edgePadding, 0, edgePadding, 0)
        clipToPadding = false
        addItemDecoration(SpacingItemDecoration(cellSpacing))
    }

    /**
     * Each call replaces the adapter and keeps the given filter order; an empty list shows no
     * buttons.
     */
    fun setFilters(filters: List<HubItem.Filter>) {
        val adapter = FilterAdapter(
            context, filters.map { it.filter }, FilterItemFactory(context, true),
        )
        adapter.clickListener = object : FilterAdapter.ItemClickListener {
            override fun onItemClick(item: CommonFilter, view: View) {
                // The listener is looked up on every click, so with none set the tap is ignored.
                listener?.onFilterSelected(item, view)
            }

        }

        setAdapter(adapter)
    }

    var listener: FilterListener? = null
}
