/*
 * A horizontal strip of category cells. The constructor sets up layout, padding and spacing.
 * showCategories installs a fresh CategoriesAdapter that passes each selection on to the listener.
 * The listener is read when a selection happens, so it can be assigned before or after
 * showCategories.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import app.catalog.filters.CatalogCategory
import app.publications2.CategoriesAdapter
import decoration.SpacingItemDecoration

class CategoriesView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    interface CategoryListener {
        fun onCategorySelected(category: CatalogCategory, filter: NewspaperFilter?)
    }

    init {
        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Orientation 0 makes the list horizontal despite the vertical constructor argument.
        layoutManager.setOrientation(0)
        setLayoutManager(layoutManager)

        val edgePadding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val cellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)

        val verticalSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
        // Bottom padding is zero, so only the top gets the vertical cell spacing.
        setPadding(edgePadding, verticalSpacing, edgePadding, 0)
        clipToPadding = false
        addItemDecoration(SpacingItemDecoration(cellSpacing))
    }

    /**
     * Each call builds and installs a new adapter in place of any earlier one; selected is handed
     * to it unchanged.
     */
    fun showCategories(categories: List<HubItem.Category>, selected: String?) {
        val adapter = CategoriesAdapter(categories, selected)
        adapter.listener = object : CategoriesAdapter.CategorySelectionListener {
            override fun onCategorySelected(category: CatalogCategory, filter: NewspaperFilter?) {
                // With no listener set, the selection is dropped.
                listener?.onCategorySelected(category, filter)
            }
        }
        setAdapter(adapter)
    }

    var listener: CategoryListener? = null
}
