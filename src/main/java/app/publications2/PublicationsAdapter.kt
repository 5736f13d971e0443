/*
 * Feeds a RecyclerView with hub items for the publications screen. submitItems breaks each
 * publications grid into rows and hands the list to the diffing base adapter. getItemViewType
 * passes on each item's own type number, onCreateViewHolder builds one view class per number, and
 * onBindViewHolder casts the view back and fills it from the item. Scroll state saved in
 * recyclerStates when section views are recycled is handed back on later binds. The listener, the
 * width and the injected ad builder must be set before binding needs them.
 */
package app.publications2

import ads.AdvertisementViewBuilder
import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.di.Lifecycle
import app.publications.ui.FeaturedHeaderClickListener
import app.reader.ui.DiffListAdapter
import app.search.PublicationsHubController
import app.catalog.filters.CatalogCategory
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.books.view.BooksView
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.featuredContentToHubItemView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import com.evsanor.pressreader.android.publications.view.BannersView
import com.evsanor.pressreader.android.publications.view.CategoriesView
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView
import com.evsanor.pressreader.android.publications.view.FilterButtonsView
import com.evsanor.pressreader.android.publications.view.PublicationsFeaturedView
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView
import com.evsanor.pressreader.android.publications.view.PublicationsRowView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.view.AdWrapper
import filters.CommonFilter
import javax.inject.Inject
import kotlin.math.min

/**
 * The controller supplies the base URL, search term and search filter read on each bind. The
 * lifecycle owner is passed to BooksView.bind and is used again in onViewRecycled to remove
 * observers.
 */
class PublicationsAdapter (
    val publicationsViewModel: PublicationsHubController,
    val viewLifecycleOwner: LifecycleOwner,
) : DiffListAdapter<HubItemView<*>, PublicationsAdapter.PublicationsViewHolder>(DIFF_CALLBACK) {

    /**
     * Holds whichever view onCreateViewHolder built, and onBindViewHolder casts rootView back to
     * that class, so each item's type number must map to the class its bind branch expects or the
     * cast throws.
     */
    class PublicationsViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

    /**
     * Callback target set from outside through listener, which stays null until then.
     */
    interface PublicationsListener {
        fun onFilterSelected(category: CatalogCategory, filter: NewspaperFilter)
        fun onSectionAction(filter: CommonFilter, view: View)
        fun onNewspaperFilterChanged(filter: HubItem.NewspaperFilter)
    }

    /**
     * Width handed to each PublicationsRowView bind, and it stays 0 until the owner sets it.
     */
    @JvmField var availableWidth = 0
    @JvmField var listener: PublicationsListener? = null

    /**
     * Keyed by the item's filter object, so lookups depend on that object's equals and hashCode.
     * Only onViewRecycled writes here, and only for section views with a non-null idObject; a
     * missing key reads as null.
     */
    val recyclerStates = mutableMapOf<Any, Parcelable?>()

    /**
     * lateinit, so it is expected to be set by the inject call in init, and reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var advertisementViewBuilder: AdvertisementViewBuilder

    init {
        Lifecycle.component.inject(this)
    }

    companion object {

        /**
         * DiffUtil first pairs old and new items with areItemsTheSame through equalsByIds. Only
         * for those pairs does it check areContentsTheSame through full equality, so a matched
         * pair that differs is rebound in place and is not removed and inserted again.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<HubItemView<*>> =
            object : DiffUtil.ItemCallback<HubItemView<*>>() {

                override fun areItemsTheSame(oldCellInfo: HubItemView<*>, newCellInfo: HubItemView<*>): Boolean {
                    return oldCellInfo.equalsByIds(newCellInfo)
                }

                override fun areContentsTheSame(oldCellInfo: HubItemView<*>, newCellInfo: HubItemView<*>): Boolean {
                    return oldCellInfo == newCellInfo
                }
            }
    }

    // Publication grids are split into rows of the configured column count
    fun submitItems(items: List<HubItemView<*>>?, context: Context) {
        // A null list stays null and is passed to submitList unchanged; other items keep their
        // order, and a grid's place is taken by its rows.
        val displayList = items?.let { list ->
            val newList = mutableListOf<HubItemView<*>>()
            list.forEach { hubItem ->
                if (hubItem is HubItemView.PublicationsGrid) {
                    // Must be positive, since a step of zero or less throws
                    // IllegalArgumentException. For example 7 publications with 3 columns give i =
                    // 0, 3, 6 and rows of sizes 3, 3 and 1, and an empty grid gives no rows.
                    val pageSize = context.resources.getInteger(R.integer.publications_column_count)
                    for (i in 0 until hubItem.items.size step pageSize) {
                        val indexTo = min(i + pageSize, hubItem.items.size)
                        val currentItems = hubItem.items.subList(i, indexTo)
                        // Each row copies the grid's flags with the same rule the section bind
                        // uses: haveIssues is true when the filter has a cid or the grid says so,
                        // and linked service is true when the filter path starts with
                        // "linked_service.".
                        val item = HubItemView.PublicationsRow(
                            currentItems,
                            hubItem.filter.cid != null || hubItem.haveIssues,
                            hubItem.filter.path.startsWith("linked_service.")
                        )
                        newList += item as HubItemView<*>
                    }
                } else {
                    newList += hubItem
                }
            }
            newList
        }
        submitList(displayList)
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the item itself, and onCreateViewHolder chooses the view class by
        // this number.
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: PublicationsViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is HubItemView.FeaturedPublications -> {
                val view = holder.rootView as PublicationsFeaturedView
                view.idObject = item.filter
                view.haveIssues = item.haveIssues
                val hubItemsView = item.items.toHubItemViewPublications()
                // A null base URL becomes an empty string before it reaches the view.
                val baseUrl = publicationsViewModel.baseUrl ?: ""
                val filterKey = item.filter

                view.showNewspapersFiltered(
                    hubItemsView,
                    baseUrl,
                    recyclerStates[filterKey],
                    item.filter.mode
                )
            }

            is HubItemView.PublicationsSection -> {
                val view = holder.rootView as PublicationsSectionView
                view.idObject = item.filter
                // Here haveIssues is also forced true by a filter cid, unlike the featured branch,
                // which copies item.haveIssues alone.
                view.haveIssues = item.filter.cid != null || item.haveIssues
                view.linkedService = item.filter.path.startsWith("linked_service.")

                val hubItemsView = item.items.toHubItemViewPublications()

                view.showNewspapersFiltered(
                    hubItemsView,
                    publicationsViewModel.baseUrl ?: "",
                    recyclerStates[item.filter],
                    item.filter.mode
                )
            }

            is HubItemView.Filters -> {
                val view = holder.rootView as FilterButtonsView
                view.setFilters(item.items)
                // One shared forwarder instance is given to every filter view, not a new one per
                // bind.
                view.listener = filtersListener
            }

            is HubItemView.BannerSection -> {
                val view = holder.rootView as BannersView
                view.isNestedScrollingEnabled = false
                // A new inner adapter is built on every bind, and nested scrolling is turned off
                // so the outer list handles scrolling.
                view.adapter = HubItemsAdapter(item.items)
            }

            is HubItemView.Categories -> {
                val view = holder.rootView as CategoriesView
                view.listener = categoriesListener
                view.showCategories(item.items, publicationsViewModel.searchTerm)
            }

            is HubItemView.FeaturedPublicationsHeader -> {
                val view = holder.rootView as FeaturedPublicationsHeaderView
                val featuredTitle = item.featuredTitle
                val title = item.title
                val showSeeAll = item.needShowSeeAll
                // Children are looked up by id on every bind, and the header is filled from the
                // item's own fields each time.
                val featuredNameTextView = view.findViewById<TextView>(R.id.featured_section_name)
                featuredNameTextView.text = featuredTitle
                val sectionNameTextView = view.findViewById<TextView>(R.id.section_name)
                sectionNameTextView.text = title
                val seeAllView = view.findViewById<View>(R.id.see_all)
                // GONE, not INVISIBLE, so a hidden see-all link takes no space in the layout.
                seeAllView.visibility = if (showSeeAll) View.VISIBLE else View.GONE
                seeAllView.setOnClickListener(
                    FeaturedHeaderClickListener(
                        view,
                        showSeeAll
                    )
                )
                // A new forwarder holding this adapter and the current item replaces any one left
                // by an earlier bind of a reused view.
                view.listener = FeaturedHeaderForwarder(this, item)
            }

            is HubItemView.PublicationsHeader -> {
                val view = holder.rootView as PublicationsHeaderView
                view.bind(item.title, item.needShowSeeAll)
                view.listener = PublicationsHeaderForwarder(this, item)
            }

            is HubItemView.TextHeader -> {
                val view = holder.rootView as PublicationsHeaderView
                // A text header reuses the plain header view with the see-all link always off, and
                // sets no listener.
                view.bind(item.firstItem().text, false)
            }

            is HubItemView.PublicationsRow -> {
                val view = holder.rootView as PublicationsRowView
                // This is the same resource submitItems uses for paging, so a row never holds more
                // items than the column count passed here.
                val columnCount = view.resources.getInteger(R.integer.publications_column_count)
                view.linkedService = item.isLinkedService
                view.haveIssues = item.haveIssues
                view.bindItems(
                    availableWidth = availableWidth,
                    columnCount = columnCount,
                    newspapers = item.items,
                    baseUrl = publicationsViewModel.baseUrl ?: "",
                )
            }

            is HubItemView.Books -> {
                val view = holder.rootView as BooksView

                val context = view.context
                val cellHeight = context.resources
                    .getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
                val cellWidth = context.resources
                    .getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
                // The cell size is read from dimensions in pixels, width first, and a new
                // ThumbnailAdapter is built on each bind.
                val cellSize = Point(cellWidth, cellHeight)
                val searchFilter = publicationsViewModel.searchFilter
                view.bind(
                    adapter = ThumbnailAdapter(cellSize, false, searchFilter.disposables()),
                    lifecycleOwner = viewLifecycleOwner,
                    viewModel = searchFilter
                )
            }

            is HubItemView.AdBanner -> {
                // The built ad view is added on every bind. An earlier ad is removed first from a
                // reused wrapper.
                val view = holder.rootView as ViewGroup
                view.removeAllViews()
                view.addView(
                    advertisementViewBuilder.buildView(view.context, item.adItem)
                )
            }
            is HubItemView.FeaturedContentRow -> {
                val view = holder.rootView as PublicationsFeaturedView
                view.idObject = item.filter
                view.haveIssues = item.haveIssues
                // Same path as the featured branch, but the items go through the featured-content
                // conversion, and the state is keyed by this item's filter.
                val hubItemsView = item.items.featuredContentToHubItemView()
                val baseUrl = publicationsViewModel.baseUrl ?: ""
                val filterKey = item.filter

                view.showNewspapersFiltered(
                    hubItemsView,
                    baseUrl,
                    recyclerStates[filterKey],
                    item.filter.mode
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationsViewHolder {
        val context = parent.context
        val view = when (viewType) {
            // Any number not listed falls through to else and gets a PublicationsHeaderView, which
            // the header and text header branches cast to.
            13 -> {
                BooksView(context, null).also {
                    it.isNestedScrollingEnabled = false
                }
            }

            18 -> BannersView(context, null)

            24 -> {
                FeaturedPublicationsHeaderView(context, null).apply {
                    // Explicit match-parent width and wrap-content height make the header span the
                    // list.
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }

            // Two type numbers share one view class; both the featured and featured-content
            // branches cast to PublicationsFeaturedView.
            1,
            20 -> {
                PublicationsFeaturedView(context, null).apply {
                    // Nested scrolling is turned off on the inner horizontal list so vertical
                    // scrolling stays with the outer list.
                    itemsRecycler.isNestedScrollingEnabled = false
                }
            }

            2 -> {
                PublicationsSectionView(context, null).apply {
                    itemsRecycler.isNestedScrollingEnabled = false
                }
            }

            7 -> {
                CategoriesView(context, null).apply {
                    isNestedScrollingEnabled = false
                }
            }

            6 -> {
                FilterButtonsView(context, null).apply {
                    isNestedScrollingEnabled = false
                }
            }

            3 -> {
                PublicationsRowView(context, null).apply {
                    // Match-parent width lets the row lay out its cells across the whole list
                    // width.
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                }
            }

            25 -> AdWrapper(context)

            else -> {
                PublicationsHeaderView(context, null).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }
        return PublicationsViewHolder(view)
    }

    /**
     * These fields are set during construction after init has run. Each forwarder holds this
     * adapter, and one shared instance is given to every filter or category view on bind.
     */
    private val filtersListener = FilterButtonsForwarder(this)

    private val categoriesListener = CategoriesViewForwarder(this)

    override fun onViewRecycled(holder: PublicationsViewHolder) {
        // super runs first, and the view's state is then saved or released before the holder is
        // reused for another position.
        super.onViewRecycled(holder)

        val view = holder.rootView
        when (view) {
            is PublicationsSectionView -> {
                // The section's scroll state is saved under its filter so a later bind of the same
                // filter gets it back; the subscription is then cleared so the reused view drops
                // its earlier work.
                view.idObject?.let { recyclerStates[it] = view.recyclerState }
                view.subscription.clear()
            }
            is PublicationsRowView -> {
                view.releaseViews()
            }
            is BooksView -> {
                val searchFilter = publicationsViewModel.searchFilter
                // Observers tied to viewLifecycleOwner are removed from both sources, so a
                // recycled books view stops taking updates until it is bound again.
                searchFilter.navigator.removeObservers(viewLifecycleOwner)
                searchFilter.pagedGenres.removeObservers(viewLifecycleOwner)
            }
        }
    }

    /** The item shown at this position, for the Java listeners of the list. */
    fun itemAt(position: Int): HubItemView<*> = getItem(position)
}
