/*
 * A dark-themed FrameLayout that lists article search results in a grid RecyclerView and acts as
 * the adapter's ArticleActionListener, passing each action to an ArticleOpener or to the navigator
 * from ServiceLocator. The caller must call bind after construction: it creates the adapter and
 * the grid, restores the saved scroll position from the view model's restoreState map and
 * registers LiveData observers. The view model, lifecycle owner and section listener are held
 * through weak references, so each use goes through get() and does nothing once they are gone. On
 * detach, the view writes carousel and scroll state back into the view model and runs onClear,
 * which undoes what bind registered.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.access.Resource
import app.article.Article
import app.article.Article2 as ArticleMetadata
import app.catalog.filters.CatalogCategory
import app.catalog.filters.createCategoryFilter
import decoration.SpacingItemDecoration
import app.task.ServiceLocator
import app.feed.ParallaxViewHolder as FlowItemViewHolder
import app.home.ArticleActionListener
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup
import app.navigation3.NavigationHost
import app.navigation3.ScreenNavigator
import opinions.Opinion
import app.publications.ui.ChildController
import app.publications.ui.SearchResultsArticlesListener
import app.reading.widgets.PageFitSelector
import app.reading.article.ArticleTask
import app.search.HomeViewModel
import app.publications2.SearchArticlesList
import app.publications2.SectionChangeListener
import selection.ArticleSelection
import display.DensityUtils
import comments.CommentPreviewData
import bindings.bindLoadingStatus
import bindings.ViewBindingsKt.createSpanSizeLookup
import com.bluelinelabs.conductor.Router
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup as ArticleFlow
import com.evsanor.pressreader.android.reading.nativeflow.ArticleOpener
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import feed.items.BaseItem
import feed.items.FeedItem
import java.lang.ref.WeakReference
import java.util.Date

/**
 * The activity is cast to Context for the themed super call, so any NavigationHost passed here
 * must also be a Context, or construction throws ClassCastException.
 */
class SearchResultsArticlesView(private val activity: NavigationHost) :
    FrameLayout(wrapWithTheme(activity as Context)),
    ArticleActionListener {

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * Each call builds a new wrapper around the given context, so inflation and the
         * PageFitSelector in bind get their own wrappers with the same style.
         */
        private fun wrapWithTheme(context: Context): ContextThemeWrapper {
            return ContextThemeWrapper(
                context,
                R.style.Theme_Pressreader_DarkHomefeed
            )
        }
    }

    /**
     * Empty until bind, so get() on this and the two references below returns null before then.
     */
    private var viewModel = WeakReference<HomeViewModel>(null)
    private var lifecycleOwner = WeakReference<LifecycleOwner>(null)
    private var seeAllListener = WeakReference<SectionChangeListener>(null)
    /**
     * Assigned in init from the inflated layout, so these are set before bind reads them.
     */
    private lateinit var loadingStatusView: SearchResultsAllStatusView
    private lateinit var itemsRecycler: RecyclerView
    /**
     * Null until bind creates it, and replaced on every later bind.
     */
    @JvmField var adapter: SearchResultsArticlesAdapter? = null
    /**
     * Created in bind and released by onClear, so article actions do nothing before bind.
     */
    private var articleOpener: ArticleOpener? = null

    /**
     * Each of these four items returns a fixed view type and takes its id from the identity hash,
     * because hashCode is not overridden, so two instances normally get different ids.
     */
    class HeaderItem : FeedItem {
        override fun getItemId(): Long {
            return hashCode().toLong()
        }

        override fun viewType(): Int {
            return 19
        }

        override fun title(): String? {
            return null
        }
    }

    class FooterItem : FeedItem {
        override fun getItemId(): Long {
            return hashCode().toLong()
        }

        override fun viewType(): Int {
            return 21
        }

        override fun title(): String? {
            return null
        }
    }

    class LoadingItem : FeedItem {
        override fun getItemId(): Long {
            return hashCode().toLong()
        }

        override fun viewType(): Int {
            return 20
        }

        override fun title(): String? {
            return null
        }
    }

    class SpacerItem : FeedItem {
        override fun getItemId(): Long {
            return hashCode().toLong()
        }

        override fun viewType(): Int {
            return 22
        }

        override fun title(): String? {
            return null
        }
    }

    /**
     * Set by bind and run once by onDetachedFromWindow, which then sets it back to null.
     */
    var onClear: Function0<Unit>? = null
    /**
     * Read by bind for the adapter, the status stream and the state key, so it has to be set
     * before bind is called.
     */
    var showingAllResults = false

    /**
     * Gives "articlesTabtrue" or "articlesTabfalse", so the all-results list and the other list
     * keep separate saved scroll states.
     */
    private val viewStateKey: String
        get() = "articlesTab" + showingAllResults.toString()

    init {
        // The layout is inflated straight into this view, so the finds below search the new
        // children.
        val v = LayoutInflater.from(wrapWithTheme(context))
            .inflate(R.layout.search_results_articles_view, this)

        v?.apply {
            loadingStatusView = findViewById(R.id.search_results_articles_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_articles_items_view)
        }

        // Lets children draw into the padding area instead of being cut off at it.
        clipToPadding = false
    }

    fun bind(
        owner: LifecycleOwner, viewModel: HomeViewModel,
        searchContainerSectionChangeListener: SectionChangeListener
    ) {
        this.viewModel = WeakReference(viewModel)
        lifecycleOwner = WeakReference(owner)
        seeAllListener = WeakReference(searchContainerSectionChangeListener)
        val wrapper = wrapWithTheme(context)
        adapter = SearchResultsArticlesAdapter(
            PageFitSelector(wrapper, 0, 0), this, viewModel, owner, showingAllResults
        )

        itemsRecycler.let {
            // Registered before the adapter is attached, so ChildController sees the first data
            // changes.
            adapter!!.registerAdapterDataObserver(ChildController(this, it))

            val isTablet = DensityUtils.isTablet()
            val value = TypedValue()
            val resources: Resources = context.resources
            // The resolved integer lands in value.data and is used both as the column count and,
            // on tablets, as the spacing.
            resources.getValue(R.integer.rss_column_count, value, true)

            // Phones use spacing 1, while tablets use the column count: with 3 columns the spacing
            // is 3.
            var spacing = 1
            if (isTablet) {
                spacing = value.data
            }
            for (i in 0 until it.itemDecorationCount) {
                it.removeItemDecorationAt(i)
            }
            it.addItemDecoration(SpacingItemDecoration(spacing))

            // Both phones and tablets get value.data columns; createSpanSizeLookup then sets each
            // item's span from the adapter and the device kind.
            val currentManager = GridLayoutManager(context, value.data)

            currentManager.spanSizeLookup =
                createSpanSizeLookup(isTablet, adapter!!, value.data)

            it.layoutManager = currentManager

            // The key depends on showingAllResults, so each tab reads back only the state it saved
            // on detach.
            val state = this.viewModel.get()?.restoreState?.get(viewStateKey)
            currentManager.onRestoreInstanceState(state)

            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only vertical movement posts the flag, and postValue lets it be set from any
                    // thread.
                    if (dy != 0) {
                        this@SearchResultsArticlesView.viewModel.get()?.followedFlag?.postValue(
                            showingAllResults
                        )
                    }
                }
            }
            it.addOnScrollListener(scrollListener)

            // The scroll listener is detached while jumping back to the top
            adapter?.pendingAction = {
                itemsRecycler.removeOnScrollListener(scrollListener)
                if (currentManager.isAttachedToWindow) {
                    // Scrolling only happens while the layout manager is attached to a window.
                    itemsRecycler.scrollToPosition(0)
                }
                itemsRecycler.addOnScrollListener(scrollListener)
            }

            // The adapter is attached last, after the layout manager and its restored state are in
            // place.
            it.adapter = adapter
        }

        // Each non-null section is handled once, then homeSection is reset to null; that reset
        // reaches this observer again as null and is ignored.
        val sectionObserver: Observer<HomeFeedSection?> = Observer {
            if (it != null) {
                onFeedSectionSelected(it)
                this@SearchResultsArticlesView.viewModel.get()?.homeSection?.value = null
            }
        }

        viewModel.homeSection.observe(owner, sectionObserver)

        val statusObserver: Observer<Resource<Any?>> = Observer {
            if (it != null) {
                bindLoadingStatus(
                    it, loadingStatusView, context.resources.getString(R.string.searching)
                )
            }
        }

        // The stream chosen here is the one onClear later removes the observer from, so both must
        // agree on showingAllResults.
        if (showingAllResults) {
            viewModel.observeFollowed().observe(owner, statusObserver)
        } else {
            viewModel.observeError().observe(owner, statusObserver)
        }

        articleOpener = ArticleOpener(context).also {
            it.service = ServiceLocator.getInstance().service
            it.callbacks = SearchResultsArticlesListener(this)
        }

        loadingStatusView.button.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The button on the loading status view only asks the view model to dismiss
                    // its dialog.
                    this@SearchResultsArticlesView.viewModel.get()?.dismissDialog()
                }
            }
        )

        // Undoes the work of bind: it releases the opener and removes both observers. It reads
        // showingAllResults when it runs, not when bind ran.
        onClear = {
            articleOpener?.release()
            this@SearchResultsArticlesView.viewModel.get()?.homeSection?.removeObserver(sectionObserver)
            if (showingAllResults) {
                this@SearchResultsArticlesView.viewModel.get()?.observeFollowed()?.removeObserver(statusObserver)
            } else {
                this@SearchResultsArticlesView.viewModel.get()?.observeError()?.removeObserver(statusObserver)
            }
        }
    }

    private fun openArticlePage(
        article: Article?, articleMeta: ArticleMetadata?, popup: tracking.PageTracking.PageSource?
    ) {
        // The list holds the same weak references as this view, so it never keeps the owner or the
        // view model alive.
        val list = SearchArticlesList(
            ServiceLocator.getInstance().service, lifecycleOwner, this@SearchResultsArticlesView.viewModel
        )

        ServiceLocator.getInstance().navigator.openReadingPage(
            activity.router, article, articleMeta, list, null,
            popup, object : Runnable {
                // After the reading page is done, refreshes the first row after the headers: with
                // headerCount 1, item 1 is rebound.
                override fun run() {
                    adapter?.let {
                        it.notifyItemChanged(it.headerCount)
                    }
                }
            }
        )

        // The click is tracked after navigation starts, with the tab flag.
        ServiceLocator.getInstance().networkHolder.trackSearchArticleClick(showingAllResults)
    }

    override fun onArticleClick(article: Article?, view: View?) {
        // A click and a long click both open through the opener; they differ only in the last
        // argument, true here and false for a long click.
        articleOpener?.openArticle(article, 0, 0, view, false, true)
    }

    override fun onArticleAction(article: Article?, articleMeta: ArticleMetadata?) {
        openArticlePage(article, articleMeta, null)
    }

    override fun onArticleSelected(
        type: BaseItem.ItemType, bookmarksView: View, sourceName: String?,
        libraryName: String?, expiryDate: Date?
    ) {
        // Maps the three search item types to the matching pager category; any other type is
        // ignored.
        when (type) {

            BaseItem.ItemType.SEARCH_PUBLICATIONS -> {
                seeAllListener.get()?.onSectionChanged(SearchPagerAdapter.SearchCategory.Publications)
            }

            BaseItem.ItemType.SEARCH_STORIES -> {
                seeAllListener.get()?.onSectionChanged(SearchPagerAdapter.SearchCategory.Articles)
            }

            BaseItem.ItemType.SEARCH_INTERESTS -> {
                seeAllListener.get()?.onSectionChanged(SearchPagerAdapter.SearchCategory.Interests)
            }

            else -> {
            }
        }
    }

    override fun onArticleShared(article: Article?) {
        // Uses the current router when one is set, and otherwise the activity's tab router.
        ServiceLocator.getInstance().navigator.openArticleDetail(currentRouter ?: activity.tabRouter, article)
    }

    override fun onArticleLongClick(article: Article?, view: View?) {
        articleOpener?.openArticle(article, 0, 0, view, false, false)
    }

    override fun onItemTap(type: BaseItem.ItemType, v: View) {

    }

    override fun onCollectionSelected(colCategory: CatalogCategory) {
        val filter = colCategory.createCategoryFilter(NewspaperFilter.SortType.Rate)
        // Collection data loads when the filter has any collection id. With cid null and both
        // lists empty, the value is false, and the last argument passes true.
        val loadCollectionData = filter.cid != null || filter.cidList.isNotEmpty()
            || filter.featuredByHotSpotCidList.isNotEmpty()
        // Falls back to the child router found from this view's context when no current router is
        // set.
        val parlaxRouter = currentRouter ?: ScreenNavigator.findChildRouter(context)
        ServiceLocator.getInstance().navigator.openFilteredCatalog(parlaxRouter, filter, loadCollectionData, !loadCollectionData)
    }

    override fun onArticleMenu(article: Article?, articleMeta: CommentPreviewData?) {
    }

    override fun onArticleSelectedAt(article: Article?) {
    }

    override fun onArticleNote(article: Article?, note: String?) {
        // Without an opener nothing happens. The new flow is kept as the pending flow before the
        // comments are shown, and it must be an ArticleMenuPopup, or the cast throws.
        articleOpener?.let { opener ->
            val flow = opener.createArticleFlow(article, null)
            opener.pendingFlow = flow
            (flow as ArticleFlow).showComments(article, note)
        }
    }

    override fun onOptionsClick(model: ArticleSelection?, v: View?) {
        articleOpener?.openFromLink(model, v, 0, 0)
    }

    override fun onCollectionsLoaded(
        title: String?, collections: MutableList<Collection>?,
        colFilteredByHotSpot: Collection?
    ) {
    }

    override fun showEmptyState() {
    }

    override fun onHomeSelected() {
        // Opens the issues screen on the activity's main router, not on currentRouter.
        ServiceLocator.getInstance().navigator.openIssuesWithOptions(
            activity.router, false, false, null
        )
    }

    override fun onRefreshRequested() {
    }

    override fun setRefreshing(enabled: Boolean) {
    }

    override fun onSectionsUpdated() {
    }

    override fun onNewspaperOpened(newspaperInfo: NewspaperInfo?, flag: Boolean) {
    }

    override fun onSearchResult(result: Opinion?) {
    }

    override fun onNavigateBack() {
    }

    override fun showBookmarks() {
    }

    override fun onTitleChanged(title: String?) {
    }

    override fun setLastArticleDisplayed(articleBlock: FlowBlockListView?, lastArticle: Article?) {
    }

    override fun onFeedSectionSelected(section: HomeFeedSection?) {
        // Type 6 opens the section on the current or tab router, type 4 and any type not listed do
        // nothing, and a null section matches none of the branches.
        when (section?.type) {
            6 -> {
                ServiceLocator.getInstance().navigator.openHomeFeedSection(
                    currentRouter ?: activity.tabRouter,
                    section
                )
            }

            4 -> {

            }

            7 -> {
                val parts = section.id.split(Regex("_")).toTypedArray()
                // The parsed values are not used any further
                val sessionId = ServiceLocator.getInstance().sessionStore.session!!
                val issueId = parts[1].toLong()
                ArrayList<Any>()
                ArrayList<Any>()
                ArrayList<Any>()
            }
        }
    }

    override fun onTextChanged(text: String?) {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Before state is saved, each visible child's carousel state is stored, so every child
        // must hold a FlowItemViewHolder, or the cast throws.
        adapter?.apply {
            itemsRecycler.run {
                for (i in 0 until childCount) {
                    (findContainingViewHolder(getChildAt(i)) as FlowItemViewHolder<*>).let {
                        saveCarouselState(it)
                    }
                }
            }
        }

        // Saved under the same key that bind restores from, so reattaching the same tab returns to
        // the same scroll position.
        viewModel.get()?.restoreState?.put(
            viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState()
        )
        // Clearing onClear after running it means a second detach without a new bind does not
        // release or remove again.
        onClear?.invoke()
        onClear = null
    }

    /**
     * When set, it is used for detail, section and catalog navigation in place of the fallback
     * routers.
     */
    var currentRouter: Router? = null

    /**
     * Shows the action menu an ArticleActionSheet built for the article, at the given view (or at
     * the top of the screen without one). The opener closes it when it is released.
     */
    fun openArticle(article: Article?, view: View?, popup: ArticleFlow) {
        // Before bind there is no opener, so the popup is not shown.
        val opener = articleOpener ?: return
        popup.setListener(ArticleTask(opener))
        opener.openedFlow = popup
        popup.anchorView = view
        // The last argument is the compact layout index, or 0 when the article or its
        // compactLayout is null.
        popup.showForArticle(article, null, 0, 0, null, article?.compactLayout?.index ?: 0)
    }
}
