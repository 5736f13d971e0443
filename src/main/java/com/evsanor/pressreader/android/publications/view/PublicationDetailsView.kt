/*
 * Hosts a vertical grid of publications and chooses, on each setNewspapers call, between a paged
 * adapter fed by a view-model observer and a list adapter that is handed the newspapers directly.
 * Adapter creation waits for doOnLayout, so card sizes come from the measured width. Two one-shot
 * callbacks cover that delay: pendingRefresh runs once the new adapter is set, and onClear tears
 * down the last paged setup when the adapter is rebuilt or the view detaches. edgePadding and
 * horizontalItemSpacing are shared by the padding setters, and applyPadding turns them into the
 * recycler's side paddings.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.ui.PublicationDetailsLoadAction
import callback.PublicationDetailsObserver
import app.publications.ui.PublicationSpanSizeLookup
import app.reader.ui.DiffListAdapter
import app.publications2.PublicationDetailsAdapter
import app.publications2.PublicationItemsAdapter as PublicationsAdapter
import app.search.PublicationViewModel
import androidx.core.view.doOnLayout
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import java.util.Date
import io.reactivex.disposables.CompositeDisposable
import decoration.SpacingItemDecoration
import grid.GridSizing

class PublicationDetailsView : FrameLayout {

    private companion object {
        /**
         * Serves both as the floor for the decoration count and as the index removed, so the
         * constructor loop strips decorations from the front.
         */
        const val ZERO = 0
    }

    /**
     * One-shot action run right after the next adapter rebuild and then cleared; scrollToDate
     * parks itself here while the paged adapter is not installed.
     */
    var pendingRefresh: (() -> Unit)? = null
    /**
     * Mode of the adapter currently installed; compared with the next call's flag to decide
     * whether to rebuild.
     */
    var paged: Boolean = false
    /**
     * Teardown for the last paged setup; it is invoked and nulled before a rebuild and on detach,
     * so each setup's teardown runs at most once.
     */
    var onClear: (() -> Unit)? = null
    /**
     * Disposables shared with every adapter built here; clearing on detach disposes them and
     * leaves the container reusable.
     */
    private val cardCache = CompositeDisposable()

    val verticalItemSpacing: Int = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    var horizontalItemSpacing: Int = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    /**
     * A value of zero or below means no override, so applyPadding falls back to the edge-padding
     * dimension.
     */
    private var edgePadding = -1
    lateinit var itemsRecycler: RecyclerView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.publications_list_view, this)?.apply {
            itemsRecycler = findViewById(R.id.publications_detailed_items_view)
            // Removes any decorations the layout may carry, so the spacing decoration added below
            // is the only one.
            while (itemsRecycler.itemDecorationCount > ZERO) {
                itemsRecycler.removeItemDecorationAt(ZERO)
            }
            val spanCount = resources.getInteger(R.integer.publications_column_count)
            itemsRecycler.layoutManager = GridLayoutManager(context, spanCount).apply {
                orientation = RecyclerView.VERTICAL
                spanSizeLookup = PublicationSpanSizeLookup(this@PublicationDetailsView, spanCount)
            }
            itemsRecycler.addItemDecoration(SpacingItemDecoration(verticalItemSpacing).apply {
                // Views of this class get no spacing from the decoration.
                ignoredViewTypes = mutableListOf(ServiceSelectionFrameLayout::class.java)
            })
            applyPadding()
        }
    }

    fun setNewspapers(newspapers: List<HubItem.Newspaper>,
                      lifecycleOwner: LifecycleOwner,
                      viewModel: PublicationViewModel,
                      paged: Boolean,
                      showServices: Boolean = false,
                      replaceTitleWithDate: Boolean = true,
                      showHeaders: Boolean = false) {
        // An adapter is rebuilt only when none of the catalog type is set or the paged mode
        // changed; otherwise the current adapter is kept and, when not paged, gets the new items.
        val needCreateAdapter = itemsRecycler.adapter.let {
            // Also true when no adapter is set yet, since null is not a DiffListAdapter.
            it !is DiffListAdapter<*, *> || this.paged != paged
        }
        this.paged = paged
        // When the adapter is kept in paged mode nothing is pushed here, because paged items
        // arrive through the observer registered when it was built.
        if (!needCreateAdapter && !paged) {
            (itemsRecycler.adapter as DiffListAdapter<HubItemView<*>, *>).items = newspapers.toHubItemViewPublications()
        }
        if (needCreateAdapter) {
            // Runs at once if the view is already laid out and otherwise after the next layout, so
            // measuredWidth below holds a real value.
            doOnLayout {
                onClear?.invoke()
                onClear = null
                val spanCount = resources.getInteger(R.integer.publications_column_count)
                // The available width leaves out the recycler's side paddings as they stand at
                // layout time.
                val cardWidth = GridSizing.calculateItemWidth(
                        horizontalItemSpacing,
                        spanCount,
                        measuredWidth - itemsRecycler.paddingLeft - itemsRecycler.paddingRight,
                        spanCount)
                // Fixed portrait ratio: a card 200 px wide is 258 px tall.
                val cardHeight = (cardWidth * 1.29f).toInt()

                // Reads the field rather than the parameter, so the mode is the one stored by the
                // latest call made before layout.
                if (this.paged) {
                    itemsRecycler.adapter = PublicationsAdapter(
                            itemSize = Point(cardWidth, cardHeight),
                            autoHiddenHeaders = false,
                            cardCache = cardCache,
                            lifecycleOwner = lifecycleOwner,
                            viewModel = viewModel,
                            showRegionHeaders = showServices
                    ).apply { haveIssues = true }
                    viewModel.publicationsLiveData.observe(lifecycleOwner, PublicationDetailsObserver(this@PublicationDetailsView, viewModel))
                    // Stored so that the next rebuild or a detach runs this teardown.
                    onClear = PublicationDetailsLoadAction(this@PublicationDetailsView, lifecycleOwner, viewModel)
                } else {
                    itemsRecycler.adapter = PublicationDetailsAdapter(
                            itemSize = Point(cardWidth, cardHeight),
                            autoHiddenHeaders = false,
                            cardCache = cardCache,
                            lifecycleOwner = lifecycleOwner,
                            viewModel = viewModel,
                            showRegionHeaders = showServices,
                            showHorizontalBorder = showHeaders,
                            replaceTitleWithDate = replaceTitleWithDate,
                            filterMode = NewspaperFilter.FilterMode.All
                    )
                    (itemsRecycler.adapter as DiffListAdapter<HubItemView<*>, *>).items = newspapers.toHubItemViewPublications()
                }

                // Runs only once the new adapter exists, for example a scrollToDate that was
                // deferred while another adapter was installed.
                pendingRefresh?.invoke()
                pendingRefresh = null
            }
        }
    }

    fun scrollToDate(date: Date) {
        // Only the paged adapter is searched; with any other adapter the scroll is stored in
        // pendingRefresh and retried after the next rebuild.
        when (val adapter = itemsRecycler.adapter) {
            is PublicationsAdapter -> {
                // Scrolls for every item whose issue date equals date exactly, so with several
                // matches the last one sets the position.
                adapter.currentList?.let {
                    it.forEachIndexed { index, item ->
                        (item as? HubItemView.Publication)?.let {
                            // Expects the first item of each publication group to be a newspaper;
                            // any other type makes this cast throw.
                            if ((item.firstItem() as HubItem.Newspaper).newspaper.issueDate == date) {
                                itemsRecycler.scrollToPosition(index)
                            }
                        }
                    }
                }
            }
            else -> pendingRefresh = { scrollToDate(date) }
        }
    }

    private fun applyPadding() {
        itemsRecycler.run {
            val padding = if (edgePadding > 0) edgePadding else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
            // The right side gets the edge padding minus horizontalItemSpacing, so 32 and 8 give a
            // left of 32 and a right of 24; top and bottom stay unchanged.
            setPadding(padding, paddingTop, padding - horizontalItemSpacing, paddingBottom)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposes card work before running the paged teardown.
        cardCache.clear()
        onClear?.invoke()
        onClear = null
    }

    /**
     * Both values are stored and then padding is reapplied; the spacing also feeds the card width
     * at the next rebuild.
     */
    fun setRecyclerHorizontalPaddings(edgePadding: Int, horizontalSpacing: Int) {
        this.edgePadding = edgePadding
        this.horizontalItemSpacing = horizontalSpacing
        applyPadding()
    }

    fun setTopOffset(topOffset: Int) {
        // Changes only the top padding and keeps the sides that applyPadding set; setBottomOffset
        // does the same for the bottom.
        itemsRecycler.setPadding(itemsRecycler.paddingLeft, topOffset, itemsRecycler.paddingRight, itemsRecycler.paddingBottom)
    }

    fun setBottomOffset(bottomOffset: Int) {
        itemsRecycler.setPadding(itemsRecycler.paddingLeft, itemsRecycler.paddingTop, itemsRecycler.paddingRight, bottomOffset)
    }
}
