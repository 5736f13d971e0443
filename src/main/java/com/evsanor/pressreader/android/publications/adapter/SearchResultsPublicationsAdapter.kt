/*
 * Extends the paged publications list with a sorting row. onCreateViewHolder inflates that row for
 * HubItemView.Sorting.Type and leaves every other view type to UrlPagedList. onBindViewHolder
 * wires the row's spinner to the shared sortState and, through a weak reference, to the view
 * model. setStale drives the base list's isRefreshing flag and redraws the whole list, but only
 * when the flag changes.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Spinner
import app.publications2.HubItemAdapter
import state.SelectionState
import app.publications2.SortOptionsAdapter
import app.publications2.SortOptionsHolder
import app.publications2.SortSelectionListener
import app.publications2.UrlPagedList
import app.search.HomeViewModel
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.holamx.ipad.stdviewer.R
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * The publications found by a search: a sorting row on top, whose spinner sets the view model's
 * sort, then the publication cells. Stale results show as refreshing.
 */
class SearchResultsPublicationsAdapter(
    baseUrl: String,
    itemSize: Point,
    subscription: CompositeDisposable,
    viewModel: HomeViewModel
) : UrlPagedList(baseUrl, itemSize, false, subscription, NewspaperFilter.FilterMode.All) {

    /**
     * One selection state shared by every bound sorting row. Each row's spinner adapter and
     * listener get it, and each row reads its position from it, so a rebound row shows the same
     * choice.
     */
    private val sortState = SelectionState()
    /**
     * Held weakly, so this adapter does not keep the view model from being collected. The
     * selection listener receives the reference, not the view model itself.
     */
    private val viewModelRef = WeakReference(viewModel)

    fun setStale(stale: Boolean) {
        // Redraws only on a change. For example, setStale(true) called twice in a row redraws
        // once.
        if (isRefreshing != stale) {
            isRefreshing = stale
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubItemAdapter.HubItemViewHolder {
        if (viewType == HubItemView.Sorting.Type) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.sorting_item_for_articles, parent, false)
            return SortOptionsHolder(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: HubItemAdapter.HubItemViewHolder, i: Int) {
        if (holder is SortOptionsHolder) {
            val spinner = holder.itemView.findViewById<Spinner>(R.id.publications_sorting_spinner)
            val options = SortOptionsAdapter(holder, sortState, spinner.context, R.layout.sorting_spinner_item, holder.sortOptions)
            spinner.adapter = options
            // Restores the stored position without animation before the listener is attached.
            spinner.setSelection(sortState.selectedPosition, false)
            spinner.onItemSelectedListener = SortSelectionListener(options, sortState, viewModelRef)
            // Returns here, so the base class never binds the sorting row as a publication cell.
            return
        }
        super.onBindViewHolder(holder, i)
    }
}
