/*
 * Shows a publications list toolbar with the current filter title, a popup menu of sort and
 * view-mode choices, and, for book genres, a single genres button in place of the other filter
 * buttons. bindData hands everything to the base toolbar and then runs updateFilterUi with no
 * genres. updateFilterUi sets both title views, rebuilds the shared menuItems list and may load
 * the banner. The tools button set up in onInitialized opens a popup over that same list, so the
 * popup shows whatever the last rebuild produced. viewMode is read only while the menu is rebuilt,
 * so it must be set before populateMenuItems runs.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import books.BookGenre
import app.catalog.filters.CatalogCategory
import app.catalog.filters.CategoryFilter
import app.catalog.filters.Language
import com.holamx.ipad.stdviewer.R
import app.task.ServiceLocator
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.localstore.ViewMode
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import com.evsanor.pressreader.android.view.PageName
import filters.CommonFilter
import app.search.PublicationsHubData
import app.publications.ui.FilterSelectionClickListener
import app.publications.ui.SortByDateListener
import app.publications.ui.SortByRateListener
import app.publications.ui.SortByTitleListener
import app.publications.ui.ViewModeGridListener
import app.publications.ui.ViewModeListListener
import menu.MenuItem2 as MenuItem
import menu.MenuAdapter as MenuItemAdapter
import popup.ContextProvider

class PublicationsListToolbar : PublicationsToolbar {

    /**
     * Backs isSearchExpandable, so search is not expandable until setSearchViewVisible(true) is
     * called.
     */
    private var searchViewVisible: Boolean = false

    /**
     * Shared by populateMenuItems, which clears and refills it, and the adapter of each popup
     * opened from the tools button.
     */
    private val menuItems = arrayListOf<MenuItem>()
    /**
     * Decides which view-mode entry is flagged, but only at the next populateMenuItems call;
     * changing it alone leaves the menu as it was.
     */
    @JvmField var viewMode: ViewMode = ViewMode.Grid
    /**
     * Holds the most recent popup; each tools click replaces it with a new one.
     */
    @JvmField var sortPopup: ContextProvider? = null

    private var backClickListener: (() -> Unit)? = null

    /**
     * Reading casts the base class listener with as, so it throws if that listener was set to an
     * object that is not a Listener.
     */
    var detailsListener: Listener?
        get() = listener as Listener?
        set(value) {
            listener = value as Listener?
        }

    interface Listener : PublicationsToolbar.FilterListener {

        fun onViewModeChanged(viewMode: ViewMode)

        fun onSortChanged(filter: NewspaperFilter)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val isNavigationEnabled: Boolean get() = false

    override val isSearchExpandable: Boolean get() =
            searchViewVisible

    fun setSearchViewVisible(visible: Boolean) {
        searchViewVisible = visible
    }

    override fun bindData(
        model: PublicationsHubData,
        filter: NewspaperFilter,
        countries: List<CategoryFilter>,
        categories: List<CatalogCategory>,
        languages: List<Language>,
        regions: RegionsInfo?,
        customCategories: List<CommonFilter>?,
        pageName: PageName?,
        customCategories2: List<CatalogCategory>?
    ) {
        super.bindData(model, filter, countries, categories, languages, regions, customCategories, pageName, customCategories2)
        // Passing an empty genre list skips the genres-only branch, so the filter buttons stay as
        // the base class left them.
        updateFilterUi(model, filter, emptyList(), pageName)
    }

    override fun onInitialized() {
        titleOffsetX = context.resources.getDimension(R.dimen.publications_title_offset_x)

        // Clicks do nothing until setOnBackClickListener has supplied a lambda.
        toolbarTools.setNavigationOnClickListener {
            backClickListener?.invoke()
        }

        val toolsButton = findViewById<View>(R.id.icon_tools)
        toolsButton.setOnClickListener {
            // A new popup is built on every click, always over the current contents of menuItems.
            val popup = ContextProvider.create(context)
            popup.setAdapter(MenuItemAdapter(context, menuItems))
            popup.anchorView = toolsButton
            popup.show()
            sortPopup = popup
        }
    }

    fun updateFilterUi(model: PublicationsHubData, filter: NewspaperFilter, bookGenres: List<Pair<BookGenre, Boolean>>, pageName: PageName?) {


        if (alwaysCollapsed) {
            showFixedTitle()
        }

        // The title goes to both the toolbar title and the fixed title view, so the filter title
        // shows whichever one is visible.
        toolbarTitle.text = filter.title

        val titleTv = findViewById<TextView>(R.id.publication_toolbar_fixed_title)
        titleTv.text = filter.title

        // Rebuilding on every update keeps the sort flags in step with filter.sort.
        populateMenuItems(filter)

        // With genres, the filter row gets start padding, every other filter button is hidden and
        // the genres button is shown with a listener bound to this model, filter and genre list.
        if (bookGenres.isNotEmpty()) {
            (findViewById<View>(R.id.filters)).setPadding(resources.getDimensionPixelOffset(R.dimen.publications_edge_padding), 0, 0, 0)

            categoriesButton.visibility = View.GONE
            countriesButton.visibility = View.GONE
            languagesButton.visibility = View.GONE
            regionsButton.visibility = View.GONE
            customCategoriesButton.visibility = View.GONE
            genresButton.visibility = View.VISIBLE

            genresButton.setOnClickListener(FilterSelectionClickListener(model, filter, bookGenres))
        }

        // The banner loads only when the config is enabled and a page name was given; a null
        // pageName skips it.
        if (ServiceLocator.getInstance().config.isEnabled && pageName != null) {
            webViewBanner.loadPageContent(pageName)
        }


    }

    fun populateMenuItems(filter: NewspaperFilter) {
        // Clearing first keeps repeated rebuilds from duplicating entries.
        menuItems.clear()

        // A boolean resource turns the sorting section on; it adds a labelled entry and then three
        // options, each flagged by comparing filter.sort by identity with its own sort type.
        if (resources.getBoolean(R.bool.publications_details_show_sorting)) {
            menuItems.add(MenuItem(1, 0, context.getString(R.string.sorting),
                    null, null))
            menuItems.add(MenuItem(0, R.drawable.am_sorting_alphabet,
                    context.getString(R.string.sort_alphabet), null, filter.sort === NewspaperFilter.SortType.Title,
                    SortByTitleListener(this, filter)))
            menuItems.add(MenuItem(0, R.drawable.am_sorting_popular,
                    context.getString(R.string.most_popular), null, filter.sort === NewspaperFilter.SortType.Rate,
                    SortByRateListener(this, filter)))
            menuItems.add(MenuItem(0, R.drawable.ic_sorting_recent_black_24dp,
                    context.getString(R.string.most_current), null, filter.sort === NewspaperFilter.SortType.Date,
                    SortByDateListener(this, filter)))
        }

        // A second boolean resource controls this section; its List and Grid entries are flagged
        // from the viewMode field, not from the filter.
        if (resources.getBoolean(R.bool.publications_details_show_view_modes)) {
            menuItems.add(MenuItem(1, 0, context.getString(R.string.view),
                    null, null))
            menuItems.add(MenuItem(0, R.drawable.am_view_list,
                    context.getString(R.string.list), null, viewMode === ViewMode.List,
                    ViewModeListListener(this, filter)))
            menuItems.add(MenuItem(0, R.drawable.am_view_grid,
                    context.getString(R.string.grid), null, viewMode === ViewMode.Grid,
                    ViewModeGridListener(this, filter)))
        }

        // The tools button is shown after a rebuild only when items were added.
        val toolsButton = findViewById<View>(R.id.icon_tools)
        toolsButton.visibility = if (menuItems.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        this.backClickListener = listener
    }

    companion object {

            const val UNSET = 0

            /** The flags updateFilterUi is called with when the caller sets none. */
            const val DEFAULT_FLAGS = UNSET

    }
}
