/*
 * A publications search tab: a vertical grid that observes a Resource of PublicationsSearchResult.
 * On success it builds a list of a sorting header, then the publications already held in
 * currentPublications, then newly arrived ones not among them, and passes it to the attached
 * adapter. Horizontal padding comes from setRecyclerHorizontalPaddings or a default dimension,
 * with the right side reduced by the item spacing. On detach it saves scroll state under a fixed
 * key, clears its disposables and runs the teardown action once.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.publications.adapter.SearchResultsPublicationsAdapter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.view.LoadingStatusView
import decoration.SpacingItemDecoration
import io.reactivex.disposables.CompositeDisposable
import app.access.Resource
import app.access.data
import app.search.HomeViewModel
import bindings.bindLoadingStatus
import app.publications.ui.SearchResultsSpanSizeLookup
import java.lang.ref.WeakReference

class SearchResultsPublicationsView(
	context: Context,
	attrs: AttributeSet?
) : FrameLayout(context, attrs), Observer<Resource<PublicationsSearchResult>?> {

	/**
	 * -1 means not set; updatePadding treats any value of 0 or less as unset and uses the default
	 * dimension.
	 */
	private var horizontalPadding: Int = -1

	/**
	 * Publications already shown, compared by equality; they are removed from each new result and
	 * placed ahead of the new ones.
	 */
	val currentPublications = mutableListOf<Newspaper>()

	lateinit var loadingStatusView: LoadingStatusView
	lateinit var itemsRecycler: RecyclerView

	var horizontalItemSpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
	val verticalItemSpacing =
		resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)

	private val disposables = CompositeDisposable()

	/**
	 * Null resources are ignored; otherwise the loading view shows status with the "searching"
	 * text.
	 */
	private val loadingObserver = Observer<Resource<Boolean>?> {
		if (it != null) {
			it.bindLoadingStatus(loadingStatusView, context.resources.getString(R.string.searching))
		}
	}

	var onClear: (() -> Unit)? = null

	init {
		LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)?.apply {
			loadingStatusView = findViewById(R.id.search_results_publications_loading_status_view)
			itemsRecycler = findViewById(R.id.search_results_publications_items_view)

			// Removes every existing decoration, so only the vertical spacing added below applies.
			while (itemsRecycler.itemDecorationCount > 0) {
				itemsRecycler.removeItemDecorationAt(0)
			}

			val spanCount = context.resources.getInteger(R.integer.publications_column_count)
			val layoutManager = GridLayoutManager(context, spanCount)
			layoutManager.orientation = RecyclerView.VERTICAL
			layoutManager.spanSizeLookup = SearchResultsSpanSizeLookup(this@SearchResultsPublicationsView, spanCount)

			itemsRecycler.apply {
				setLayoutManager(layoutManager)
				addItemDecoration(SpacingItemDecoration(verticalItemSpacing).apply {
					// Cells of this class are listed as excluded from the spacing decoration.
					excludedClasses = arrayListOf<Class<*>>(ServiceSelectionFrameLayout::class.java)
				})
			}

			// Qualified so the view's own updatePadding runs, not the androidx View.updatePadding
			// extension on the inflated root.
			this@SearchResultsPublicationsView.updatePadding()
		}
	}

	override fun onChanged(resource: Resource<PublicationsSearchResult>?) {
		resource ?: return
		var items: MutableList<HubItemView<*>>? = null
		// The adapter must already be a SearchResultsPublicationsAdapter when the first non-null
		// resource arrives, or this cast throws.
		val listener = itemsRecycler.adapter as SearchResultsPublicationsAdapter
		when (resource) {
			is Resource.Success -> {
				var newPublications = resource.data.newspapers.data
				if (newPublications != null) {
					newPublications = newPublications.filter { !currentPublications.contains(it) }

					items = newPublications
						.map { HubItem.Newspaper(it!!, false) }
						.map<HubItem.Newspaper, HubItemView<*>> { HubItemView.Publication(it) }
						.toMutableList()
				}

				val allItems = currentPublications
					.map { HubItem.Newspaper(it, false) }
					.map<HubItem.Newspaper, HubItemView<*>> { HubItemView.Publication(it) }
					.toMutableList()

				items?.let {
					// Example: current [A] and a result [A, B] filter to [B], which becomes
					// [Sorting, B] and then [Sorting, A, B].
					if (it.size > 0 && it.last() !is HubItemView.Sorting) {
						it.add(0, HubItemView.Sorting())
					}
					if (allItems.isNotEmpty()) {
						it.addAll(1, allItems)
					}
				}
				listener.setItems(items)
				// The stale flag is passed after the items, so the adapter gets it alongside the
				// new list.
				listener.setStale(resource.isStale)
			}
			is Resource.Empty -> {
				// items is still null on this path, so the adapter gets null and then a full
				// refresh.
				listener.setItems(items)
				listener.notifyDataSetChanged()
			}
			else -> {}
		}
	}

	fun updatePadding() {
		// Example: padding 24 and item spacing 8 give left 24 and right 16; an unset padding falls
		// back to publications_edge_padding.
		val horizontalPadding = horizontalPadding.takeIf { it > 0 }
			?: resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
		itemsRecycler.updatePadding(
			left = horizontalPadding,
			right = horizontalPadding - horizontalItemSpacing,
		)
	}

	/**
	 * Weak so this view does not keep the view model alive; it holds null until set from outside.
	 */
	@JvmField var viewModelRef = WeakReference<HomeViewModel>(null)
	private val viewStateKey = "publicationsTab"

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		viewModelRef.get()?.restoreState?.put(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
		// Clearing disposes current subscriptions but leaves the composite usable for later ones.
		disposables.clear()
		onClear?.invoke()
		onClear = null
	}

	fun setBottomOffset(bottom: Int) {
		itemsRecycler.updatePadding(bottom = bottom)
	}

	fun setTopOffset(top: Int) {
		itemsRecycler.updatePadding(top = top)
	}

	/**
	 * Stores both values before reapplying, since updatePadding reads the padding and the item
	 * spacing.
	 */
	fun setRecyclerHorizontalPaddings(padding: Int, itemSpacing: Int) {
		horizontalPadding = padding
		horizontalItemSpacing = itemSpacing
		updatePadding()
	}

	constructor(context: Context) : this(context, null)

	companion object {

		const val DEFAULT_VALUE = 0
	}

	/** The loading-status observer and the scroll-state key, under the names the attach and detach actions read. */
	@JvmField val stateObserver: Observer<Resource<Boolean>?> = loadingObserver
	@JvmField val stateKey = viewStateKey

	/** Disposed on detach, so the results adapter's cells stop their work with the view. */
	val subscription: CompositeDisposable get() = disposables
}
