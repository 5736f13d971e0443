/*
 * Provides the collapsible app bar of the publications hub, which holds an animated title, rows of
 * filter buttons, a search field and an optional web-view banner. The constructor inflates the
 * layout, caches its child views and attaches a scroll-offset listener that moves and scales the
 * title as the bar collapses. bindData must be called after construction: it picks which filter
 * buttons to show and wires each one to publish a filter item through model.results, then calls
 * setupSearch so that search input reaches FilterListener. The webViewBannerEnabled setting is
 * read in the constructor, in the offset listener and in bindData, and changes the behaviour of
 * each.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.catalog.filters.CatalogCategory
import app.catalog.filters.CategoryFilter
import app.catalog.filters.Language
import app.search.PublicationsHubData
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.RegionsInfo
import com.evsanor.pressreader.android.view.PageName
import com.evsanor.pressreader.android.view.WebViewerLayout
import filters.CategoryFilterItem
import filters.CountryFilterItem
import filters.HubCategoryFilterItem
import filters.LanguageFilterItem
import filters.NewspaperFilterItem
import filters.RegionFilterItem
import app.task.ServiceLocator
import views.ToolbarUtils
import display.DensityUtils
import filters.CommonFilter

/**
 * Takes the two-argument constructor that Android uses when it inflates a view from XML.
 */
open class PublicationsToolbar(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {
    /**
     * Receives the filter to apply, either from a tap on the search icon or from a submitted
     * search query.
     */
    interface FilterListener {
        fun onFilterChanged(filter: NewspaperFilter)
    }

    /**
     * Horizontal title shift at full collapse, scaled by the collapse ratio; at the default of 0
     * the title does not move sideways.
     */
    var titleOffsetX = 0f
    /**
     * Applied only while the filter panel is visible, as titleOffsetY * (ratio - 1): fully
     * expanded (ratio 0) gives -titleOffsetY and fully collapsed (ratio 1) gives 0.
     */
    var titleOffsetY = context.resources.getDimension(R.dimen.publications_title_offset_y)
    var titleSmallFontSize = context.resources.getDimension(R.dimen.publications_title_small_font)
    var titleLargeFontSize = context.resources.getDimension(R.dimen.publications_title_large_font)
    var titlePadding = context.resources.getDimension(R.dimen.publications_title_padding_right)

    var listener: FilterListener? = null

    /**
     * These views are assigned only in the constructor's inflate block; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var topLevelFilters: FilterButtonsView
    lateinit var categoriesButton: View
    lateinit var countriesButton: View
    lateinit var regionsButton: View
    lateinit var languagesButton: View
    lateinit var genresButton: View
    lateinit var customCategoriesButton: View
    lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var toolbarTitle: TextView
    lateinit var toolbarTools: Toolbar
    lateinit var webViewBanner: WebViewerLayout
    lateinit var expandedToolbar: View
    lateinit var publicationFiltersPaddingView: View
    lateinit var viewBackgroundToHideFilters: View
    lateinit var regionsButtonText: TextView

    /**
     * When true, the constructor clears the toolbar's navigation icon.
     */
    open val isNavigationEnabled = true

    /**
     * True unless the resource asks for search to be minimized to an icon; it selects the branch
     * taken in setSearchIconVisible.
     */
    open val isSearchExpandable = !context.resources.getBoolean(R.bool.publications_search_minimized_to_icon)

    /**
     * When true, the offset listener does nothing and bindData switches to the fixed title.
     */
    protected val alwaysCollapsed = context.resources.getBoolean(R.bool.publications_toolbar_always_collapsed)

    /**
     * Recomputes the title's translation, pivot and scale on every change of the app bar's
     * vertical offset.
     */
    private val offsetListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
            if (alwaysCollapsed)
                return
            val totalScrollRange = layout.totalScrollRange
            val collapseRatio: Float
            // A zero scroll range would divide by zero, so the ratio falls back to 0, which is
            // treated as fully expanded.
            if (totalScrollRange != 0) {
                // verticalOffset runs from 0 down to -totalScrollRange; for example -60 over a
                // range of 120 gives a ratio of 0.5.
                collapseRatio = Math.abs(verticalOffset.toFloat() / totalScrollRange)
            } else {
                collapseRatio = 0f
            }
            toolbarTitle.translationX = titleOffsetX * collapseRatio

            val filtersContainer = findViewById<View>(R.id.filters_container)
            // The panel counts as visible only when its container is VISIBLE and at least one of
            // the listed buttons or the top-level row is not GONE.
            val isFilterPanelVisible =
                    filtersContainer.visibility == View.VISIBLE &&
                            (categoriesButton.visibility != View.GONE ||
                                    countriesButton.visibility != View.GONE ||
                                    languagesButton.visibility != View.GONE ||
                                    regionsButton.visibility != View.GONE ||
                                    genresButton.visibility != View.GONE ||
                                    topLevelFilters.visibility != View.GONE)
            if (isFilterPanelVisible) {
                toolbarTitle.translationY = titleOffsetY * (collapseRatio - 1)
            } else {
                toolbarTitle.translationY = 0f
            }
            // The pivot sits at the left edge, mid-height, so scaling shrinks the title toward its
            // start rather than its centre.
            toolbarTitle.pivotX = 0f
            toolbarTitle.pivotY = (toolbarTitle.height / 2).toFloat()
            // Scale goes from 1.0 when expanded to 0.6 when collapsed; a ratio of 0.5 gives 0.8.
            toolbarTitle.scaleX = 0.6f + 0.4f * (1 - collapseRatio)
            toolbarTitle.scaleY = 0.6f + 0.4f * (1 - collapseRatio)

            // With the banner enabled, all the values above are overwritten: the scale stays at
            // 0.6, the x shift is the full offset, and y is -(range + offset), which is -range at
            // offset 0 and 0 at full collapse.
            if (ServiceLocator.getInstance().settings.flags.webViewBannerEnabled) {
                toolbarTitle.translationX = titleOffsetX
                toolbarTitle.translationY = -(this@PublicationsToolbar.totalScrollRange + verticalOffset).toFloat()
                toolbarTitle.pivotX = 0f
                toolbarTitle.pivotY = (toolbarTitle.height / 2).toFloat()
                toolbarTitle.scaleX = 0.6f
                toolbarTitle.scaleY = 0.6f
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.publication_toolbar, this)?.let { view ->
            addOnOffsetChangedListener(offsetListener)
            topLevelFilters = view.findViewById(R.id.top_level_filters)

            categoriesButton = view.findViewById(R.id.categories)
            countriesButton = view.findViewById(R.id.countries)
            regionsButton = view.findViewById(R.id.regions)
            // Holds the title text view inside the regions button, which bindData fills from the
            // regions info.
            regionsButtonText = view.findViewById<View>(R.id.regions).findViewById(com.facebook.core.R.id.title)
            languagesButton = view.findViewById(R.id.languages)
            genresButton = view.findViewById(R.id.genres)
            customCategoriesButton = view.findViewById(R.id.custom_categories)
            collapsingToolbar = view.findViewById(R.id.publications_collapsing_toolbar_layout)
            toolbarTitle = view.findViewById(R.id.publication_toolbar_title)
            toolbarTools = view.findViewById(R.id.tools)
            webViewBanner = view.findViewById(R.id.webview)
            expandedToolbar = view.findViewById(R.id.expanded_toolbar)
            publicationFiltersPaddingView = view.findViewById(R.id.publication_filters_padding)
            viewBackgroundToHideFilters = view.findViewById(R.id.toolbar_background_to_hide_filters_below)

            // When navigation is enabled, the navigation icon is removed.
            if (isNavigationEnabled) {
                toolbarTools.navigationIcon = null
            }

            // The filters container starts out shown or hidden according to a resource flag;
            // bindData may later force it visible.
            view.findViewById<FrameLayout>(R.id.filters_container)?.let {
                ToolbarUtils.setVisible(it, view.resources.getBoolean(R.bool.publications_show_filters))
            }

            val webViewContainer = view.findViewById<View>(R.id.web_view_container)
            webViewContainer.visibility = if (ServiceLocator.getInstance().settings.flags.webViewBannerEnabled) View.VISIBLE else View.GONE

            // With the banner, the background that hides the filters is pulled up behind the
            // status bar and made taller by the same amount (for a 24 px bar: topMargin -24,
            // height +24), and the filters padding view is hidden.
            if (ServiceLocator.getInstance().settings.flags.webViewBannerEnabled) {
                val layoutParams = viewBackgroundToHideFilters.layoutParams as CollapsingToolbarLayout.LayoutParams
                val statusBarHeight = DensityUtils.getStatusBarHeight(context)
                layoutParams.topMargin = -statusBarHeight
                layoutParams.height += statusBarHeight
                publicationFiltersPaddingView.visibility = View.GONE
            }

            // A hook that runs after every cached view is assigned, so overrides can safely use
            // them.
            onInitialized()
        }
        // Runs whether or not the inflate block executed.
        setBackgroundColor(context.resources.getColor(R.color.viewcontroller_bg))
    }

    /**
     * Does nothing by default; subclasses override it to adjust the inflated views.
     */
    open fun onInitialized() {

    }

    /**
     * Each call reassigns every click listener, so the handlers always capture the arguments of
     * the latest call; info and customCategories may be null.
     */
    open fun bindData(model: PublicationsHubData,
                      filter: NewspaperFilter,
                      countries: List<CategoryFilter>,
                      categories: List<CatalogCategory>,
                      languages: List<Language>,
                      info: RegionsInfo? = null,
                      commonFilters: List<CommonFilter>?,
                      pageName: PageName?,
                      customCategories: List<CatalogCategory>? = null) {
        if (alwaysCollapsed)
            showFixedTitle()
        // With the banner enabled and grouping off, the filters container is forced visible
        // regardless of the resource flag applied in the constructor.
        if (ServiceLocator.getInstance().settings.flags.webViewBannerEnabled && !filter.groupData) {
            findViewById<View>(R.id.filters_container)?.let {
                ToolbarUtils.setVisible(it, true)
            }
        }
        // When the panel is not allowed, the else branch hides every classic filter button but
        // leaves the top-level row as it was.
        if (filter.allowDisplayFilterPanel) {
            val hasTopLevelFilters: Boolean
            val filtersStart: Int

            // With no common filters the classic buttons are used and inset by the edge padding;
            // otherwise the top-level row is shown and starts at 0.
            if (commonFilters.isNullOrEmpty()) {
                filtersStart = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
                topLevelFilters.visibility = View.GONE
                hasTopLevelFilters = false
            } else {
                topLevelFilters.visibility = View.VISIBLE
                filtersStart = 0
                hasTopLevelFilters = true

                // Filter type 6 opens the countries list, type 7 the languages list
                val newspaperTopLevelFilters = ArrayList<CommonFilter>()
                // The synthetic country and language entries are added only when there are at
                // least two options, and they go ahead of the supplied common filters.
                if (countries.size >= 2)
                    newspaperTopLevelFilters.add(CommonFilter(6, resources.getString(R.string.countries)))
                if (languages.size >= 2)
                    newspaperTopLevelFilters.add(CommonFilter(7, resources.getString(R.string.languages)))
                newspaperTopLevelFilters.addAll(commonFilters)

                topLevelFilters.setFilters(newspaperTopLevelFilters.map { HubItem.Filter(it) })
                topLevelFilters.listener = object : FilterButtonsView.FilterListener {
                    override fun onFilterSelected(item: CommonFilter, view: View) {
                        // Each selection publishes a filter item and then resets results to null,
                        // so the holder does not keep the last selection.
                        model.results.setValue(
                            when (item.type) {
                                6 -> CountryFilterItem(filter, countries, view)
                                7 -> LanguageFilterItem(filter, languages, view)
                                else -> NewspaperFilterItem(item.filter, view)
                            }
                        )

                        model.results.setValue(null)
                    }
                }
            }

            findViewById<View>(R.id.filters).setPadding(filtersStart, 0, 0, 0)

            // A top-level row hides all classic buttons; otherwise each button needs at least two
            // entries, so a single country leaves the countries button hidden.
            categoriesButton.visibility = if (!hasTopLevelFilters && categories.size >= 2) View.VISIBLE else View.GONE
            countriesButton.visibility = if (!hasTopLevelFilters && countries.size >= 2) View.VISIBLE else View.GONE
            languagesButton.visibility = if (!hasTopLevelFilters && languages.size >= 2) View.VISIBLE else View.GONE
            // Regions take the place of countries: they are shown only when there are fewer than
            // two countries and the region list is non-empty.
            regionsButton.visibility = if (!hasTopLevelFilters && countries.size < 2 && info?.regions?.isNotEmpty() == true) View.VISIBLE else View.GONE
            genresButton.visibility = View.GONE
            customCategoriesButton.visibility = if (!hasTopLevelFilters && customCategories?.isNotEmpty() == true && customCategories.size >= 2) View.VISIBLE else View.GONE
            // A null info yields a null title, which leaves the text empty.
            regionsButtonText.text = info?.title

            categoriesButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    model.results.setValue(
                        CategoryFilterItem(filter, categories.map { HubItem.Category(it) }, view)
                    )
                    model.results.setValue(null)
                }
            })

            countriesButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    model.results.setValue(
                        CountryFilterItem(filter, countries, view)
                    )
                    model.results.setValue(null)
                }
            })

            languagesButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    model.results.setValue(
                        LanguageFilterItem(filter, languages, view)
                    )
                    model.results.setValue(null)
                }
            })

            regionsButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // With no regions info the click does nothing.
                    info?.let { info ->
                        model.results.setValue(
                            RegionFilterItem(filter, info, view)
                        )
                        model.results.setValue(null)
                    }
                }
            })

            customCategoriesButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // With no custom categories the click does nothing.
                    customCategories?.let { customCategories ->
                        model.results.setValue(
                            HubCategoryFilterItem(filter, customCategories.map { HubItem.Category(it) }, view)
                        )
                        model.results.setValue(null)
                    }
                }
            })
        } else {
            categoriesButton.visibility = View.GONE
            countriesButton.visibility = View.GONE
            languagesButton.visibility = View.GONE
            regionsButton.visibility = View.GONE
            genresButton.visibility = View.GONE
            customCategoriesButton.visibility = View.GONE
        }

        // Search is wired whether or not the filter panel is allowed.
        setupSearch(filter)

    }

    /**
     * A tap on the search icon passes the bound filter on unchanged; a submitted query passes a
     * copy that carries the keyword.
     */
    fun setupSearch(filter: NewspaperFilter) {
        findViewById<View>(R.id.icon_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener?.onFilterChanged(filter)
            }
        })

        val searchView = findViewById<SearchView>(R.id.search)
        searchView.listener = object : SearchView.SearchListener {

            override fun onQueryChanged(query: String) {
                // An empty query goes through only when the search settings don't block empty
                // queries.
                if (query.isNotEmpty() || !ServiceLocator.getInstance().settings.search.blocksEmptyQuery) {
                    // Cloning keeps the keyword off the filter that the buttons captured.
                    val searchFilter = filter.clone()
                    searchFilter.filterKeyword = query
                    listener?.onFilterChanged(searchFilter)
                    // Inside with, listener refers to the SearchView's own listener. It is
                    // detached while the text is cleared and the search dismissed, then restored,
                    // so callbacks raised by those calls are not handled here.
                    with(findViewById<SearchView>(R.id.search)) {
                        val saveListener = listener
                        listener = null
                        setText("")
                        dismissSearch(false)
                        // This lookup searches inside the SearchView, the receiver of with, not
                        // the toolbar.
                        findViewById<View>(R.id.searchClose).visibility = View.GONE
                        listener = saveListener
                    }
                }
            }

            // Clearing or closing the search changes no filter.
            override fun onSearchCleared() {
            }

            override fun onSearchClosed() {
            }
        }
    }

    /**
     * Swaps the animated title for a static one and shrinks the filters padding to 16 dp.
     */
    fun showFixedTitle() {
        findViewById<View>(R.id.publication_filters_padding).layoutParams.height = DensityUtils.dp(16)
        findViewById<View>(R.id.publication_toolbar_fixed_title).visibility = View.VISIBLE
        toolbarTitle.visibility = View.GONE
    }

    /**
     * In expandable mode only the whole search container follows value; the icon and animated
     * title are hidden whatever value is passed.
     */
    fun setSearchIconVisible(value: Boolean) {
        if (isSearchExpandable) {
            findViewById<View>(R.id.search_container).visibility = if (!value) View.GONE else View.VISIBLE
            findViewById<View>(R.id.icon_search).visibility = View.GONE
            toolbarTitle.visibility = View.GONE
            publicationFiltersPaddingView.layoutParams.height = DensityUtils.dp(16)
        } else {
            findViewById<View>(R.id.icon_search).visibility = if (!value) View.GONE else View.VISIBLE
        }
    }

}
