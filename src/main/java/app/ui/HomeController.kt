/*
 * Runs the My Library home screen: a grid list that opens with fixed header rows and then shows
 * articles from the feed built by ReadLaterFeedFactory. onCreateView inflates the layout, hides
 * the app bar unless the library web view setting is on, and adds optional top and bottom banners.
 * It then calls setupViews once and subscribes to two event bus streams. onAttach calls setupViews
 * again with rePrepared true when the current service's timestamp has changed or needsRefresh was
 * set while the screen was away. setupViews owns the feed, view model, adapter, scroll listener
 * and the disposables subscriptions; those subscriptions are cleared before each rebind and, with
 * attachDisposables, in onDestroyView. Article clicks toggle bookmarks, and refreshArticle turns
 * feed indices into adapter positions through HomeAdapter to update the affected rows.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.view.PageName
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import app.articledetail.BaseNewspaperController
import app.article.Article
import app.article.Article2
import app.home.ArticleActionListener
import app.home.FlowBlockCallbacks
import app.home3.LibraryViewModel
import app.issues3.IssueOpener
import app.issues3.MyLibraryNavigator
import app.di.AppContainer
import app.di.AdvertisementModule
import app.account3.ServiceLookup
import app.account3.ServiceLocatorKt.locateService
import app.articles.BaseFeed
import app.articles.ReadLaterFeedFactory
import app.navigation3.NavigationTab
import app.rx.EventBus
import events.LongPressEvent
import app.feed.ParallaxViewHolder
import app.feed.SectionHeaderViewHolder2
import app.feed3.BaseListAdapter
import feed.items.AccountItem
import feed.items.ArticleItem
import feed.items.BaseItem
import feed.items.BaseItem.ItemType
import feed.rows.RefItem
import feed.rows.SpacerItem
import app.reading.widgets.PageFitSelector
import app.image.AppUtils
import app.content.AppUtilsKt.createLayoutStrategy
import app.ads.AdUnit
import app.ads.Placement
import app.ads.Position
import app.catalog.filters.CatalogCategory
import ads.AdvertisementViewBuilder
import bindings.ViewBindingsKt.createSpanSizeLookup
import stateevents.CatalogHolder
import listitems.AdapterItem
import adcomponent.AdComponentHolder
import adcomponent.AdComponentImpl
import androidx.core.view.updatePadding
import display.DensityUtils
import opinions.Opinion
import selection.ArticleSelection
import articleactions.BookmarkActions
import comments.CommentPreviewData
import java.util.Date
import kotlin.math.abs
import kotlin.math.min
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions

class HomeController :
    BaseNewspaperController(),
    ArticleActionListener {
    /**
     * Timestamp of the current service, taken at construction and replaced on every onAttach; a
     * difference between two attaches forces a full rebuild. It stays null while there is no
     * current service.
     */
    private var lastServiceId: Long?
    private var provider: BaseFeed = ReadLaterFeedFactory.createReadLaterFeed()
    /**
     * Subscriptions made in setupViews; cleared at the start of every setupViews call so a rebind
     * does not stack a second set of handlers on the same subjects.
     */
    private var disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Event bus subscriptions made once per view in onCreateView; cleared only in onDestroyView,
     * so they survive the rebinds done in onAttach.
     */
    private val attachDisposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Kept so setupViews can remove the previous listener before adding a new one.
     */
    private var toolbarScrollListener: ToolbarScrollListener? = null
    private var viewModel: LibraryViewModel? = null
    private var adapter: HomeAdapter? = null
    /**
     * Set from DensityUtils.isSmallScreen() in onCreateView, then passed to HomeAdapter as
     * singleColumn and to createSpanSizeLookup.
     */
    private var adsEnabled = false
    /**
     * Set when a catalog event arrives while detached or when the downloaded screen is opened;
     * onAttach reads it, resets it to false and rebuilds the list.
     */
    private var needsRefresh = false
    /**
     * Assigned only in init, and only when AdComponentHolder has a component; onCreateView reads
     * it only after finding a banner unit, and reading it before assignment throws.
     */
    private lateinit var advertisementViewBuilder: AdvertisementViewBuilder

    init {
        // Baseline for the comparison in onAttach; with no current service this is null, and a
        // later null reading counts as unchanged.
        lastServiceId = ServiceLookup.currentService("ServiceLocator.getInstance()")?.timestamp
        val component = AdComponentHolder.instance?.component
        if (component != null) {
            advertisementViewBuilder =
                AdvertisementModule.provideAdvertisementViewBuilder((component as AdComponentImpl).dependencies)
        }
    }

    override fun onNewspaperOpened(
        info: NewspaperInfo?,
        allowDownload: Boolean,
    ) {
        // Opens the issue with streaming always allowed; downloading follows the caller's flag.
        MyLibraryNavigator.fetchAndOpen(
            activityAsBase,
            IssueOpener.OpenOptions(info).apply {
                this.allowDownload = allowDownload
                allowStream = true
            },
            null,
        )
    }

    override fun showEmptyState() {}

    override fun onArticleNote(
        article: Article?,
        noteText: String?,
    ) {
    }

    override fun onArticleLongClick(
        article: Article?,
        v: View?,
    ) {
    }

    override fun onArticleTap(
        section: ItemType,
        v: View,
    ) {
    }

    override fun onTitleChanged(title: String?) {
    }

    override fun onOptionsClick(
        articleSelection: ArticleSelection?,
        v: View?,
    ) {
    }

    override fun onCollectionSelected(category: CatalogCategory?) {
    }

    override fun onFeedSectionSelected(section: HomeFeedSection?) {
    }

    override fun onArticleSelectedAt(article: Article?) {
    }

    override fun setLastArticleDisplayed(
        flowBlockListView: FlowBlockListView?,
        article: Article?,
    ) {
    }

    override fun onNavigateBack() {
    }

    override fun onSectionsUpdated() {
    }

    /**
     * The current provider is passed along with the article to the reading page; a null article
     * only shows a short error toast.
     */
    override fun onArticleAction(
        article: Article?,
        preview: Article2?,
    ) {
        if (article != null) {
            pageController.openReadingPage(
                dialogRouter,
                article,
                preview,
                provider,
                null,
                null,
                NoOpRunnable,
            )
        } else {
            Toast.makeText(applicationContext, R.string.error_missing_or_corrupted_files, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onArticleShared(article: Article?) {
    }

    override fun onArticleMenu(
        article: Article?,
        commentDialogData: CommentPreviewData?,
    ) {
    }

    override fun onHomeSelected() {
        pageController.openRootController(dialogRouter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View {
        // Inflates the library layout and takes the list, app bar and toolbar views from it.
        val view = inflater.inflate(R.layout.viewcontroller_home, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val appbar = view.findViewById<AppBarLayout>(R.id.appbar)
        // The app bar and toolbar are hidden, the list padding is zeroed and the coordinator
        // behavior is removed, so the list is not offset below a header that is not shown.
        appbar.visibility = View.GONE
        val toobar = view.findViewById<View>(R.id.toolbar)
        toobar.visibility = View.GONE
        recyclerView.setPadding(0, 0, 0, 0)
        (recyclerView.layoutParams as CoordinatorLayout.LayoutParams).setBehavior(null)

        val settings = AppContainer.getInstance().settings
        // With the web view setting on, the app bar is shown again to hold the web view, the
        // collapsing toolbar stays hidden, and the scrolling behavior is restored so the list lays
        // out below the app bar.
        if (settings.myLibrary.isWebViewEnabled) {
            val appbar = view.findViewById<AppBarLayout>(R.id.appbar)
            appbar.visibility = View.VISIBLE
            val webView = view.findViewById<View>(R.id.my_library_webView)
            webView.visibility = View.VISIBLE
            val appbarLayout = view.findViewById<View>(R.id.collapsing_toolbar_layout)
            appbarLayout.visibility = View.GONE
            (recyclerView.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                AppBarLayout.ScrollingViewBehavior()
        }

        // The sticky copy of the bookmarks header starts without a divider; ToolbarScrollListener
        // decides when it is visible.
        val stickyHeader = SectionHeaderViewHolder2(view.findViewById<View>(R.id.sticky_header))
        stickyHeader.bindSection(ItemType.BOOKMARKS, this@HomeController)
        stickyHeader.setBottomDividerVisible(false)
        adsEnabled = DensityUtils.isSmallScreen()

        val bannerHolder = view.findViewById<FrameLayout>(R.id.banner_holder)

        // First setup, with rePrepared false, so an existing view model and adapter are reused
        // instead of being created again.
        setupViews(
            false,
            recyclerView,
            view.findViewById<Toolbar>(R.id.toolbar),
            view.findViewById<ToolbarActionsView>(R.id.toolbar_actions),
            view.findViewById<View>(R.id.sticky_container),
            bannerHolder,
        )

        // When a top fixed banner exists, its size callback sets the list's top padding to the
        // banner height in pixels, so the first row does not sit under the banner; a 50 dp banner
        // pads by dpToPx(50).
        val unit: AdUnit.BannerAd? =
            AppContainer.getInstance().adManager.findAd(Placement.DOWNLOADED, Position.TOPFIXED) as AdUnit.BannerAd?
        if (unit != null) {
            bannerHolder.addView(
                advertisementViewBuilder.buildBannerView(
                    activity!!,
                    unit,
                    { _: Int, bannerHeightDp: Int ->
                        recyclerView.updatePadding(top = DensityUtils.dpToPx(bannerHeightDp))
                        // The banner holder itself keeps no top padding once the banner has
                        // reported its size.
                        bannerHolder.updatePadding(top = 0)
                    },
                ),
            )
        }

        // The bottom banner changes only the list's bottom padding; start, top and end are read
        // back so the top banner's padding is kept.
        val bottomUnit: AdUnit.BannerAd? =
            AppContainer.getInstance().adManager.findAd(Placement.DOWNLOADED, Position.BOTTOM) as AdUnit.BannerAd?
        if (bottomUnit != null) {
            val bannerHolderBottom = view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
            bannerHolderBottom.addView(
                advertisementViewBuilder.buildBannerView(
                    activity!!,
                    bottomUnit,
                    { _: Int, bannerHeightDp: Int ->
                        recyclerView.setPadding(
                            recyclerView.paddingStart,
                            recyclerView.paddingTop,
                            recyclerView.paddingEnd,
                            DensityUtils.dpToPx(bannerHeightDp),
                        )
                    },
                ),
            )
        }

        // Catalog events arriving while the screen is detached only set needsRefresh, which
        // onAttach turns into a full rebuild; while attached, the matching row is refreshed in
        // place.
        attachDisposables.add(
            EventBus.instance
                .eventsOfType(CatalogHolder::class.java)
                .i(AndroidSchedulers.mainThread())
                .l { event: CatalogHolder ->
                    if (!this.isAttached) {
                        needsRefresh = true
                    } else {
                        refreshArticle(event.catalog)
                    }
                },
        )
        // A long press on a downloaded cover enters edit mode, as the library's Edit menu does;
        // only while this screen is shown, since the bus reaches every screen.
        attachDisposables.add(
            EventBus.instance
                .eventsOfType(LongPressEvent::class.java)
                .i(AndroidSchedulers.mainThread())
                .l { _: LongPressEvent ->
                    val model = viewModel
                    // Ignored until setupViews has created a view model.
                    if (this.isAttached && model != null) {
                        model.editMode = true
                        // Emitting true reaches the editModeSubject subscription made in
                        // setupViews, which shows the toolbar actions and pads the banner.
                        model.editModeSubject.onNext(true)
                    }
                },
        )
        return view
    }

    /**
     * Attaches the network holder when bookmarks or favourites are enabled and detaches it
     * otherwise; both need a live activity.
     */
    override fun onAttach(view: View) {
        val settings = AppContainer.getInstance().settings
        val activity = activity
        if (activity != null) {
            if (settings.featureFlags.isBookmarksEnabled || settings.featureFlags.isFavouriteEnabled) {
                AppContainer.getInstance().networkHolder.attach(activity, Collection.createDefault())
                AppContainer.getInstance().networkHolder.update()
            } else {
                AppContainer.getInstance().networkHolder.detach(activity)
            }
        }
        // Marks My Library as the active tab in the navigation bar.
        AppContainer.getInstance().navBarController.updateActiveButton(this, NavigationTab.TabName.MY_LIBRARY)

        // The old value is read before the new one is stored, so the next attach compares against
        // this one.
        val serviceId = lastServiceId
        val newServiceId = ServiceLookup.currentService("ServiceLocator.getInstance()")?.timestamp
        lastServiceId = newServiceId

        // A changed service or a deferred refresh rebuilds the feed and adapter with views looked
        // up again from the attached view.
        if (serviceId != newServiceId || needsRefresh) {
            needsRefresh = false
            val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
            val toolbar: Toolbar = view.findViewById(R.id.toolbar)
            val toolbarActionsView: ToolbarActionsView = view.findViewById(R.id.toolbar_actions)
            val stickyContainer: View = view.findViewById(R.id.sticky_container)
            val bannerHolder: View = view.findViewById(R.id.banner_holder)
            setupViews(
                true,
                recyclerView,
                toolbar,
                toolbarActionsView,
                stickyContainer,
                bannerHolder,
            )
        }

        // Each attach gives the adapter a new PageFitSelector built from this view's context.
        adapter?.tracker = PageFitSelector(view.context, 0, 0)

        // The web view is looked up as nullable, so layouts without it skip the page load.
        view
            .findViewById<KyMWebViewerLayout?>(R.id.my_library_webView)
            ?.loadPageContent(PageName.LIBRARY)

        // The superclass attach runs after the local setup is done.
        super.onAttach(view)
    }

    override fun onErrorMessage(errorMessage: String?) {}

    /**
     * Runs in a fixed order: feed, view model, a cleared disposables set, edit mode binding,
     * adapter, header rebind subscriptions, decorations, scroll listener, layout manager and
     * adapter; the span lookup needs the adapter, and the scroll listener needs the grid layout
     * manager.
     */
    fun setupViews(
        rePrepared: Boolean,
        recyclerView: RecyclerView,
        toolbar: Toolbar,
        toolbarActionsView: ToolbarActionsView,
        stickyHeaderView: View,
        banner: View,
    ) {
        // Recreate the feed when the views are prepared again
        if (rePrepared) {
            // A new feed is created here so the adapter built below reads it instead of the old
            // one.
            provider = ReadLaterFeedFactory.createReadLaterFeed()
        }

        // ViewModelProvider returns the LibraryViewModel already held in viewModelStore and uses
        // the AndroidViewModelFactory only when none exists.
        if (viewModel == null || rePrepared) {
            viewModel =
                ViewModelProvider(
                    viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory(activity!!.application),
                ).get(LibraryViewModel::class.java)
        }
        // Clears the previous bindings before the same subjects are subscribed to again below.
        disposables.clear()
        viewModel?.also { chModel ->
            toolbarActionsView.bind(chModel)

            disposables.add(
            chModel.editModeSubject.n(
                { isEditMode: Boolean ->
                    if (isEditMode) {
                        // In edit mode the banner is pushed down by one toolbar height to leave
                        // room for the toolbar actions view, which is shown only in that mode.
                        banner.updatePadding(
                            top = banner.context.resources.getDimensionPixelOffset(R.dimen.toolbar_height),
                        )
                    } else {
                        banner.updatePadding(top = 0)
                    }
                    toolbarActionsView.visibility = if (isEditMode) View.VISIBLE else View.GONE
                },
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer(),
            ),
            )
        }

        if (adapter == null || rePrepared) {
            // adsEnabled doubles as the adapter's singleColumn flag; the view model must already
            // exist here.
            adapter = HomeAdapter(adsEnabled, provider, recyclerView.context, this, viewModel!!)
        }

        adapter?.also { homeAdapter ->
            disposables.add(
                homeAdapter.positionSubject.n(
                    { _ ->
                        val holder = recyclerView.findViewHolderForAdapterPosition(homeAdapter.bookmarksHeaderPosition)
                        if (holder != null) {
                            adapter?.bindBookmarksHeader(holder as ParallaxViewHolder<*>)
                        }
                    },
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer(),
                ),
            )

            // Changes to the downloaded items update the view-all label on the downloaded header.
            disposables.add(
                viewModel!!.downloadedItems
                    .l(AndroidSchedulers.mainThread())
                    .n(
                        { _ ->
                            val holder = recyclerView.findViewHolderForAdapterPosition(homeAdapter.downloadedHeaderPosition)
                            if (holder != null) {
                                adapter?.bindDownloadedHeader(holder as ParallaxViewHolder<*>)
                            }
                        },
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer(),
                    ),
            )

            // Visible item changes update the same label, because bindDownloadedHeader compares
            // the downloaded count with the visible count.
            disposables.add(
                viewModel!!.visibleItems
                    .l(AndroidSchedulers.mainThread())
                    .n(
                        { _ ->
                            val holder = recyclerView.findViewHolderForAdapterPosition(homeAdapter.downloadedHeaderPosition)
                            if (holder != null) {
                                adapter?.bindDownloadedHeader(holder as ParallaxViewHolder<*>)
                            }
                        },
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer(),
                    ),
            )
        }

        // The column count comes from an integer resource; typedValue.data holds it, so a value of
        // 3 gives a three-span grid.
        val typedValue = TypedValue()
        recyclerView.resources.getValue(R.integer.rss_column_count, typedValue, true)

        // Removes existing decorations so repeated setups do not stack them.
        AppUtils.removeItemDecorations(recyclerView)

        // The old listener is removed so only one listener moves the toolbar, and scrollOffset
        // starts again from zero.
        toolbarScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        toolbarScrollListener =
            ToolbarScrollListener(toolbar, stickyHeaderView, banner).also { recyclerView.addOnScrollListener(it) }
        recyclerView.layoutManager =
            GridLayoutManager(recyclerView.context, typedValue.data).apply {
                // The span lookup is installed only when an adapter exists, and it uses the same
                // column count as the grid.
                this@HomeController.adapter?.let {
                    spanSizeLookup = createSpanSizeLookup(adsEnabled, it, typedValue.data)
                }
            }

        recyclerView.adapter = adapter
    }

    /**
     * When the current service supports bookmarks, a click toggles the article's bookmark;
     * otherwise the issues screen opens instead.
     */
    override fun onArticleClick(
        article: Article?,
        v: View?,
    ) {
        val service = ServiceLookup.currentService("ServiceLocator.getInstance()")
        if (service != null && BookmarkActions.isAvailable(service)) {
            if (article != null) {
                // The lambda given to toggle removes the article from the feed once its favorite
                // ids are empty and then refreshes its row; of the two handlers passed last, the
                // first refreshes the row and the second refreshes it and shows a network error
                // toast.
                BookmarkActions
                    .toggle(service, article) {
                        // If item was removed, refresh
                        if (article.favoriteIds.isEmpty()) {
                            provider.removeArticle(article)
                        }
                        refreshArticle(article)
                    }.m(AndroidSchedulers.mainThread())
                    .r(
                        {
                            refreshArticle(article)
                        },
                        { _ ->
                            refreshArticle(article)

                            Toast.makeText(applicationContext, R.string.error_network_error, Toast.LENGTH_SHORT).show()
                        },
                    )
            }
        } else {
            locateService("ServiceLocator.getInstance()").openIssuesWithOptions(dialogRouter, false, false, null)
        }
    }

    override fun setRefreshing(inProgress: Boolean) {
    }

    override fun onCollectionsLoaded(
        serviceName: String?,
        collections: List<Collection>?,
        selectedCollection: Collection?,
    ) {
    }

    override fun onSearchResult(articles: Opinion?) {
    }

    override fun onArticleSelected(
        type: ItemType,
        v: View,
        sticky: String?,
        titleText: String?,
        subTitleText: Date?,
    ) {
        // Only the downloaded section navigates; needsRefresh makes the next attach rebuild the
        // list.
        if (type == ItemType.DOWNLOADED) {
            needsRefresh = true
            val locator = locateService("ServiceLocator.getInstance()")
            locator.openControllerClass(
                router,
                locator.routes.downloaded(),
            )
        }
    }

    override fun onNavigateUp() {
        view?.let {
            // Scroll to top
            val recyclerView = it.findViewById<RecyclerView?>(R.id.recycler_view)
            if (recyclerView != null) {
                // Beyond five list heights of scroll the list jumps; closer than that it scrolls
                // smoothly. With a height of 2000 px, an offset of 12000 jumps and 8000 scrolls.
                if (recyclerView.computeVerticalScrollOffset() > (recyclerView.height * 5)) {
                    recyclerView.scrollToPosition(0)
                } else {
                    recyclerView.smoothScrollToPosition(0)
                }
            }
        }
    }

    public override fun onRefreshRequested() {
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Event bus and setup subscriptions end with the view, so their handlers do not touch
        // views that are gone.
        attachDisposables.clear()
        disposables.clear()
    }

    override fun showBookmarks() {
    }

    /**
     * Refreshes one article's row, or every article row when the article is null; it does nothing
     * before an adapter exists.
     */
    private fun refreshArticle(article: Article?) {
        val adapter = adapter ?: return

        if (article != null) {
            // The position comes back already shifted past the header rows, and stays negative
            // when the article is not found.
            val position = adapter.indexOfSourceArticle(article)
            // Only positions from 1 to itemCount minus 1 are refreshed, so not-found results and
            // the downloaded header at 0 are skipped.
            if (position > 0 &&
                position < adapter.itemCount
            ) {
                val recyclerView = view?.findViewById<RecyclerView?>(R.id.recycler_view)
                val holder = recyclerView?.findViewHolderForAdapterPosition(position)

                if (holder is ParallaxViewHolder<*>) {
                    // A visible holder is rebound directly; notifyItemChanged covers rows that are
                    // offscreen or use another holder type.
                    adapter.onBindViewHolder(holder as ParallaxViewHolder<*>, position)
                } else {
                    adapter.notifyItemChanged(position)
                }
            }
        } else {
            val itemCount = adapter.itemCount
            // With 10 items and firstArticlePosition 3, rows 3 through 9 (7 items) are notified; a
            // list that has only header rows is left alone.
            if (itemCount > adapter.firstArticlePosition) {
                adapter.notifyItemRangeChanged(
                    adapter.firstArticlePosition,
                    adapter.itemCount - adapter.firstArticlePosition,
                )
            }
        }
    }

    /**
     * On every scroll, shows the sticky bookmarks header once the bookmarks rows have scrolled
     * under the top, pads the banner to match, and otherwise slides the toolbar with the scroll.
     */
    internal class ToolbarScrollListener(
        private val toolbar: Toolbar,
        private val sticky: View,
        private val banner: View,
    ) : RecyclerView.OnScrollListener() {
        /**
         * Accumulated scroll, in pixels, below which the toolbar keeps the page background.
         */
        private val scrollSticky = DensityUtils.dpToPx(16)

        /**
         * Sum of every dy since this listener was created; setupViews creates a new listener, so
         * the sum restarts at zero.
         */
        var scrollOffset = 0

        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int,
        ) {
            scrollOffset += dy
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val firstVisibleView = layoutManager.findFirstVisibleItemPosition()
            val secondView = layoutManager.findViewByPosition(2)
            // hideSticky is true when the row at adapter position 2 is not laid out or its top has
            // reached the list top.
            val hideSticky = secondView == null || secondView.top <= 0

            // Handling sticky view visibility
            val sticky = firstVisibleView >= 2 && hideSticky

            // INVISIBLE rather than GONE keeps the sticky view's space in the layout.
            this.sticky.visibility = if (sticky) View.VISIBLE else View.INVISIBLE
            if (sticky) {
                // While the sticky header shows, the banner is padded by one toolbar height;
                // otherwise its padding returns to zero.
                val heightPx = banner.context.resources.getDimensionPixelOffset(R.dimen.toolbar_height)
                banner.updatePadding(top = heightPx)
            } else {
                banner.updatePadding(top = 0)
            }

            // Handling hiding the toolbar

            if (!sticky) {
                val toolbarHeight = toolbar.height.toFloat()
                // Scrolling down moves the toolbar up by dy; this branch sets no lower bound.
                if (dy > 0) {
                    toolbar.translationY = toolbar.translationY - dy
                } else {
                    // Scrolling up first limits the offset to one toolbar height and then moves it
                    // back by dy, never below zero. With a height of 56, a translation of -80 and
                    // dy of -10, it becomes -56 and then -46.
                    if (abs(toolbar.translationY) > toolbarHeight) {
                        toolbar.translationY = -toolbarHeight
                    }
                    if (toolbar.translationY < 0) {
                        toolbar.translationY = min(toolbar.translationY - dy, 0.0f)
                    }
                    // The background changes only on upward scrolls: page color under 16 dp of
                    // total scroll, scrolled toolbar color beyond it.
                    toolbar.setBackgroundResource(
                        if (scrollOffset < scrollSticky) {
                            R.color.viewcontroller_bg
                        } else {
                            R.color.toolbar_bg_scrolled
                        },
                    )
                }
            }
        }
    }

    /**
     * Puts fixed rows before the feed's articles: the downloaded header at 0, an optional top
     * banner, a RefItem wrapping the view model, an optional inline banner, and the bookmarks
     * header.
     */
    internal class HomeAdapter(
        private val singleColumn: Boolean,
        provider: BaseFeed,
        context: Context,
        listener: FlowBlockCallbacks,
        private val downloadedViewModel: LibraryViewModel,
    ) : BaseListAdapter(
            provider,
            createLayoutStrategy(singleColumn),
            listener,
            null,
            PageFitSelector(context, 0, 0),
            SmartFlow.SmartFlowMode.Bookmarks,
            false,
            null,
            SpacerItem(),
        ) {
        val downloadedHeaderPosition = 0
        val firstArticlePosition: Int
        val bookmarksHeaderPosition: Int

        init {
            // countAds over the downloaded top and inline placements gives the number of optional
            // banner rows. The positions below match the rows added only when that count agrees
            // with the findAd lookups that follow.
            val articleCount =
                AppContainer
                    .getInstance()
                    .adManager
                    .countAds(
                        Pair(Placement.DOWNLOADED, Position.TOP),
                        Pair(Placement.DOWNLOADED, Position.INLINE),
                    )

            // With no banners the bookmarks header sits at 2 and articles start at 3; with both
            // banners it sits at 4 and articles start at 5.
            firstArticlePosition = articleCount + 3
            bookmarksHeaderPosition = articleCount + 2

            mData.add(
                AdapterItem(
                    BaseItem(
                        ItemType.DOWNLOADED,
                    ),
                ),
            )

            val unit: AdUnit.BannerAd? =
                AppContainer
                    .getInstance()
                    .adManager
                    .findAd(Placement.DOWNLOADED, Position.TOP) as AdUnit.BannerAd?
            if (unit != null) {
                mData.add(AdapterItem(AccountItem(unit)))
            }

            mData.add(AdapterItem(RefItem(downloadedViewModel)))

            val unit1: AdUnit.BannerAd? =
                AppContainer
                    .getInstance()
                    .adManager
                    .findAd(Placement.DOWNLOADED, Position.INLINE) as AdUnit.BannerAd?
            if (unit1 != null) {
                mData.add(AdapterItem(AccountItem(unit1)))
            }

            mData.add(AdapterItem(BaseItem(ItemType.BOOKMARKS)))

            loadThreshold = -1
            // Called after all header rows have been added to mData.
            refresh()
        }

        /**
         * Feed indices start after the fixed header rows, so an article at feed index 0 maps to
         * adapter position firstArticlePosition. A negative not-found result is returned unshifted.
         */
        public override fun indexOfSourceArticle(article: Article?): Int {
            val index = super.indexOfSourceArticle(article)
            return if (index < 0) index else firstArticlePosition + index
        }

        override fun onBindViewHolder(
            holder: ParallaxViewHolder<*>,
            position: Int,
        ) {
            // The base adapter binds the row first; the header positions then get their label and
            // divider adjustments.
            super.onBindViewHolder(holder, position)

            if (position == downloadedHeaderPosition) {
                bindDownloadedHeader(holder)
            }

            if (position == bookmarksHeaderPosition) {
                bindBookmarksHeader(holder)
            }
        }

        // In single column mode every item takes one span
        override fun setSpans(result: List<AdapterItem>): List<AdapterItem> {
            // In single column mode every item takes one span, and the base span logic is skipped.
            if (singleColumn) {
                for (o in result) {
                    o.setSpan(1)
                }
                return result
            }

            return super.setSpans(result)
        }

        fun bindBookmarksHeader(holder: ParallaxViewHolder<*>?) {
            // Applies only to a SectionHeaderViewHolder2 showing the bookmarks header in
            // multi-column mode.
            val item = mData[bookmarksHeaderPosition].item
            if (!singleColumn && holder is SectionHeaderViewHolder2 && item is BaseItem && item.type == ItemType.BOOKMARKS) {
                val next = if (bookmarksHeaderPosition + 1 < mData.size) mData[bookmarksHeaderPosition + 1].item else null
                // The divider shows only when the row after the header is an ArticleItem, so an
                // empty bookmarks list shows no divider.
                val showDivider = next != null && next is ArticleItem
                holder.setBottomDividerVisible(showDivider)
            }
        }

        fun bindDownloadedHeader(holder: ParallaxViewHolder<*>?) {
            val item = mData[downloadedHeaderPosition].item

            if (holder is SectionHeaderViewHolder2 && item is BaseItem && item.type == ItemType.DOWNLOADED) {
                val articles = downloadedViewModel.downloadedItems.value

                // The view-all label is enabled only when more items are downloaded than are
                // visible: 5 downloaded with 4 visible shows it, and either value being null hides
                // it.
                val viewAllEnabled =
                    if (articles != null && downloadedViewModel.visibleItems.value != null) {
                        articles.size > (downloadedViewModel.visibleItems.value ?: 2)
                    } else {
                        false
                    }

                with(holder) {
                    labelView.visibility = if (!viewAllEnabled) View.GONE else View.VISIBLE
                    labelView.isEnabled = viewAllEnabled
                }
            }
        }

        public override fun usesHomeFeedLayout(): Boolean = false
    }

    companion object {
        /**
         * Passed as the final argument of openReadingPage in onArticleAction.
         */
        private object NoOpRunnable : java.lang.Runnable {
            override fun run() {
            }
        }
    }
}
