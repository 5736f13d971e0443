package com.evsanor.pressreader.android.publications.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.Interest
import app.publications.ui.InterestCellBinder
import app.publications.ui.InterestPreDrawListener
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell

/**
 * The interests found by a search, one square card each, itemWidth wide. A card's image is asked
 * for once it is laid out; a tap goes to the binder's listener. With stableIds the interest id is
 * the item id.
 */
class PageCountListener(
    private val binder: InterestCellBinder,
    stableIds: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemWidth = 0
    var items: List<Interest> = emptyList()
        private set

    /** Whether more pages may follow, and whether one is being loaded, as last submitted. */
    var hasMore = false
        private set
    var isLoading = false
        private set

    init {
        setHasStableIds(stableIds)
    }

    fun submitItems(items: List<Interest>, hasMore: Boolean, isLoading: Boolean, onCommitted: () -> Unit) {
        this.items = items
        this.hasMore = hasMore
        this.isLoading = isLoading
        notifyDataSetChanged()
        onCommitted()
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = SearchResultsInterestCell(parent.context)
        cell.layoutParams = RecyclerView.LayoutParams(itemWidth, itemWidth)
        return object : RecyclerView.ViewHolder(cell) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell = holder.itemView as SearchResultsInterestCell
        val interest = items[position]
        cell.clearImage()
        cell.setName(interest.name ?: "")
        cell.description?.text = interest.description
        cell.description?.visibility = if (interest.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The position tag lets the pre-draw step skip a cell recycled before it was laid out.
        cell.tag = position
        cell.viewTreeObserver.addOnPreDrawListener(InterestPreDrawListener(binder, cell, position, interest))
        cell.setOnClickListener { binder.listener?.onInterestClick(interest) }
    }

    /** submitItems under the name the search results adapter calls it by. */
    fun submit(items: List<Interest>, hasMore: Boolean, isLoading: Boolean, onCommitted: () -> Any?) =
        submitItems(items, hasMore, isLoading) { onCommitted() }
}
