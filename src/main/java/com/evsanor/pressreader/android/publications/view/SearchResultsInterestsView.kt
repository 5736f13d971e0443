/*
 * A results tab that shows interests in a grid, inflated under the dark home-feed theme. After
 * construction, bindToLifecycle must be called: it sets up the grid, spacing, adapter and scroll
 * listener, and subscribes two observers to the view model's progress and items. The view model is
 * held weakly. The grid's scroll state is saved into its restoreState map under a fixed key on
 * detach and restored on the next bind. Detaching also runs the teardown action once and then
 * drops it.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.publications.adapter.PageCountListener
import com.evsanor.pressreader.android.view.LoadingStatusView
import decoration.SpacingItemDecoration
import app.navigation3.NavigationHost
import app.search.HomeViewModel
import app.publications.ui.InterestCellBinder
import app.publications.ui.InterestsListObserver
import app.publications.ui.InterestsScrollListener
import app.publications.ui.ObserveLiveDataAction
import app.publications.ui.SearchResultsInterestsCallbacks
import app.publications.ui.SearchingStatusObserver
import app.publications.ui.SingleSpanSizeLookup
import java.lang.ref.WeakReference

class SearchResultsInterestsView(
    private val activity: NavigationHost,
) : FrameLayout(
	ContextThemeWrapper(activity as Context, R.style.Theme_Pressreader_DarkHomefeed)
) {

	/**
	 * Weak so the view does not keep the view model alive; it holds null until bindToLifecycle
	 * sets it.
	 */
	@JvmField var viewModelRef: WeakReference<HomeViewModel> = WeakReference(null)

	lateinit var loadingStatusView: LoadingStatusView
	lateinit var itemsRecycler: RecyclerView
	@JvmField var adapter: PageCountListener? = null

	/**
	 * Set by bindToLifecycle, run once on detach, then cleared, so a second detach does nothing.
	 */
	var onClear: (() -> Unit)? = null

	init {
		LayoutInflater.from(ContextThemeWrapper(context, R.style.Theme_Pressreader_DarkHomefeed))
			.inflate(R.layout.search_results_interests_view, this)
			?.apply {
				loadingStatusView = findViewById(R.id.search_results_interests_loading_status_view)
				itemsRecycler = findViewById(R.id.search_results_interests_items_view)
			}
		clipToPadding = false
	}

	private val viewStateKey: String
		get() = "interestsTab"

	companion object {

		@JvmStatic
		fun bindToLifecycle(
			view: SearchResultsInterestsView,
			lifecycleOwner: LifecycleOwner,
			viewModel: HomeViewModel,
		) = with(view) {

			viewModelRef = WeakReference(viewModel)
			val weakOwner = WeakReference<LifecycleOwner>(lifecycleOwner)

			val binder = InterestCellBinder().also {
				it.listener = SearchResultsInterestsCallbacks(view)
			}

			val columnsCount = context.resources.getInteger(R.integer.interest_grid_column_count)
			val spacing = context.resources.getDimension(R.dimen.search_result_interests_padding).toInt()

			// Column width is the view width minus one spacing per gap (columns + 1), divided by
			// the column count. For example, a width of 1000, 3 columns and spacing 10 give (1000
			// - 40) / 3 = 320. The adapter's own itemWidth is kept if it is larger, as happens
			// while the view is still unmeasured with width 0.
			adapter = PageCountListener(binder, false).apply {
				val emptySpacesSize = spacing * (columnsCount + 1)
				val sizeWithoutPadding = width - emptySpacesSize
				val maxWidth = sizeWithoutPadding / columnsCount
				itemWidth = maxWidth.coerceAtLeast(itemWidth)
			}

			val layoutManager = GridLayoutManager(context, columnsCount)
			layoutManager.spanSizeLookup = SingleSpanSizeLookup(columnsCount)

			val spaceItemDecoration = SpacingItemDecoration(spacing)

			itemsRecycler.apply {
				setLayoutManager(layoutManager)
				// Restores the position saved under "interestsTab" by an earlier detach, before
				// the adapter is attached; with no saved entry the state is null.
				layoutManager.onRestoreInstanceState(viewModelRef.get()?.restoreState?.get(viewStateKey))
				// Removes one existing decoration so that binding again does not stack a second
				// spacing decoration.
				if (itemDecorationCount > 0) {
					removeItemDecorationAt(0)
				}
				addItemDecoration(spaceItemDecoration)
				// Padding only on the left and top.
				setPadding(spacing, spacing, 0, 0)
				adapter = view.adapter
				addOnScrollListener(InterestsScrollListener(view))
			}

			// observers
			val searchingStatusObserver = SearchingStatusObserver(view)
			val itemsObserver = InterestsListObserver(view)

			viewModel.observeProgress().observe(lifecycleOwner, searchingStatusObserver)
			viewModel.observeItems().observe(lifecycleOwner, itemsObserver)

			// Holds both observers so the detach path can act on them along with this view.
			onClear = ObserveLiveDataAction(view, searchingStatusObserver, itemsObserver)
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()

		// Saves the scroll position before onClear runs, so the next bindToLifecycle can restore
		// it.
		viewModelRef.get()?.restoreState?.put(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())

		onClear?.invoke()
		onClear = null
	}
}
