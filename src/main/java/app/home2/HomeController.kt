/*
 * Drives a home screen that shows a grid feed from a view model, places a toolbar, a sticky header
 * and banner ads around it, and turns taps on feed items into page navigation. The constructor
 * chooses the feed source from the "no_feed" argument. onCreateView then gets the view model,
 * creates the adapter once and registers the LiveData observers. onAttach replaces the
 * connectivity, adapter-position and catalog-event subscriptions, which call refreshItem or rebind
 * a divider. Child screens opened with request codes 41001, 41002 and 41003 report back through
 * handleResult or onActivityResult. Those methods refresh the model or open the chosen section or
 * collection.
 */
package app.home2

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.appbar.AppBarLayout
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.PageName

import app.account2.RouterTransition
import app.article.Article
import app.article.Article2
import app.catalog.filters.CatalogCategory
import app.device.AppSettings
import app.di.DataSourceFactory
import app.task.ServiceLocator
import app.di2.AppComponent
import app.di2.AppComponent2
import app.di2.AppInitializer
import app.feed.ParallaxViewHolder
import app.feed2.SectionHeaderViewHolder
import app.home.ArticleActionListener
import app.hub.HubViewModel
import app.hub.HomeViewModel
import app.image.AppUtils
import app.navigation3.NavigationHost
import app.articles.BaseFeed
import app.articles.EmptyFeed
import app.articles.HomeFeedHolder
import app.ads.AdUnit
import app.ads.Placement
import app.ads.Position
import app.access.NetworkUtils
import app.access.data
import app.logging.AppLog
import app.reading.widgets.ListPageFitSelector
import app.reading.widgets.PageFitSelector
import app.articledetail.ActivityResultHandler
import app.articledetail.BaseController
import app.articledetail.PopupController
import ads.AdvertisementViewBuilder
import app.rx.EventBus
import display.DensityUtils as ViewUtils
import app.dialogs.DialogRouterUtils
import articleactions.BookmarkActions as ArticleActions
import app.articleactions.ArticleActionType
import app.articleactions.FeedSectionItem
import opinions.Opinion
import app.stickyheader.StickyScrollListener
import bindings.ViewBindingsKt.createSpanSizeLookup
import feed.items.BaseItem
import hub.adapter.HubSmartFlowAdapter
import stateevents.CatalogHolder
import ui.calendar.CalendarPopup

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper

/**
 * Implements the article listener and result handler, so the adapter, the sticky header and child
 * screens all call back into this one controller.
 */
class HomeController : BaseController, ArticleActionListener, ActivityResultHandler {

    /**
     * Assigned in onCreateView, so tap and result callbacks that read it depend on a view having
     * been created first.
     */
    lateinit var model: HomeViewModel
    /**
     * Created only when null in onCreateView, and onDestroyView does not clear it, so one adapter
     * and its feed outlive view recreation.
     */
    @JvmField var adapter: HubSmartFlowAdapter? = null
    var isTablet = false
    var recyclerView: RecyclerView? = null
    @JvmField var loadingStatusView: LoadingStatusView? = null
    @JvmField var openOnboardingContainer: ViewGroup? = null
    lateinit var advertisementViewBuilder: AdvertisementViewBuilder

    lateinit var appConfig: AppSettings
    @JvmField var isNoFeed = false
    lateinit var feedSource: BaseFeed
    /**
     * Both font sizes are overwritten from dimension resources at the start of every onCreateView.
     */
    @JvmField var titleSmallFontSize = 12F
    @JvmField var titleLargeFontSize = 20F

    /**
     * Cleared in onDestroy together with attachDisposables.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Holds only the subscriptions made in onAttach. It is emptied at the start of each onAttach
     * and in onDestroy.
     */
    private val attachDisposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Ignores the emitted value. If the view holder at adapter.lastInlineIndex is currently laid
     * out, it rebinds the RSS divider on that holder. It reads the index from the constructor's
     * adapter but binds through controller.adapter. onAttach passes that same adapter instance.
     * The holder at that index is assumed to be a ParallaxViewHolder, and the cast throws
     * otherwise.
     */
    class HomeRebindConsumer<T> constructor(
        private val adapter: HubSmartFlowAdapter,
        private val controller: HomeController
    ) : io.reactivex.functions.Consumer<T> {

        override fun accept(t: T) {
            controller.recyclerView?.findViewHolderForAdapterPosition(adapter.lastInlineIndex)?.let {
                controller.adapter?.bindRssDivider(adapter.lastInlineIndex, it as ParallaxViewHolder<*>)
            }
        }
    }

    constructor() : super() {
        setUpDependencies()
    }

    constructor(args: Bundle) : super(args) {
        setUpDependencies()
    }

    /**
     * A null intent passes null extras to the base constructor. Like the other constructors, it
     * then resolves dependencies.
     */
    constructor(intent: Intent?) : super(intent?.extras) {
        setUpDependencies()
    }

    /**
     * Runs from every constructor, so args must already be set by the base constructor. If
     * AppInitializer.instance or its services is null, advertisementViewBuilder stays
     * uninitialized, and a later banner build would throw.
     */
    private fun setUpDependencies() {
        val services: AppComponent? = AppInitializer.instance?.services
        services?.let {
            // Throws ClassCastException if services is not an AppComponent2.
            advertisementViewBuilder = DataSourceFactory.provideCatalog((it as AppComponent2).appModule)
        }

        appConfig = ServiceLocator.getInstance().settings

        isNoFeed = args.getBoolean("no_feed", false)

        // With "no_feed" true, an EmptyFeed for the current service is used, and the !! throws
        // when no service is signed in. Otherwise the current home feed is used.
        feedSource = if (isNoFeed) {
            EmptyFeed(ServiceLocator.getInstance().sessionStore.currentService()!!)
        } else {
            HomeFeedHolder.createCurrentFeed()
        }
    }

    /**
     * With an article, only positions 1 through itemCount-1 are handled. A laid-out
     * ParallaxViewHolder is rebound in place, and any other holder goes through notifyItemChanged.
     * With a null article, everything from inlineOffset to the end is notified. For example,
     * itemCount 30 and inlineOffset 4 give notifyItemRangeChanged(4, 26). When the adapter is
     * null, nothing happens.
     */
    private fun refreshItem(
        article: Article?
    ) = adapter?.let { adapter ->
        if (article != null) {
            val index = adapter.getArticlePosition(article)
            if (index > 0 && index < adapter.itemCount) {
                val holder = recyclerView?.findViewHolderForAdapterPosition(index)
                if (holder is ParallaxViewHolder<*>) {
                    adapter.onBindViewHolder(holder, index)
                } else {
                    adapter.notifyItemChanged(index)
                }
            }
        } else {
            val count = adapter.itemCount - adapter.inlineOffset
            if (count > 0) {
                adapter.notifyItemRangeChanged(adapter.inlineOffset, count)
            }
        }
    }

    /**
     * NEWSPAPER opens the calendar popup. RSS opens a publication list in a popup anchored to the
     * tapped view under the PublicationsRSSFeed API, or uses openWithView with code 41003
     * otherwise. All other types are ignored.
     */
    override fun onArticleTap(type: BaseItem.ItemType, view: View) {
        when (type) {
            BaseItem.ItemType.NEWSPAPER -> showPopupMenu(view)

            BaseItem.ItemType.RSS -> {
                if (model.newsFeedApi() == AppSettings.NewsFeedApi.PublicationsRSSFeed) {
                    val args = Bundle().apply {
                        // Channel cids are copied into an ArrayList because putStringArrayList
                        // requires one. The extra is left out when the LiveData value or its data
                        // is null.
                        model.channelCids().value?.data?.let { putStringArrayList("CHANNEL_CIDS", ArrayList(it)) }
                    }
                    val router = dialogRouter
                    with(pageController) {
                        // Code 41002 routes the selected cid back to the matching branch of
                        // onActivityResult, which opens that section.
                        args.putInt("requestForResult", 41002)
                        val controller = routes.createPublicationsList(args)
                        val transition = PopupController(null).apply {
                            contentController = controller
                            // The anchor is held weakly, so the popup does not keep the tapped
                            // view reachable.
                            anchorRef = WeakReference(view)
                        }
                        // When dialogRouter is null, the list controller is created but never
                        // shown.
                        if (router != null) {
                            val transaction = RouterTransaction.with(transition)
                            RouterTransition.showDialogs(this, true, transaction, router, transaction)
                        }
                    }
                } else {
                    pageController.openWithView(view, dialogRouter, Bundle(), 41003)
                }
            }

            else -> {}
        }
    }

    /**
     * Opens the reading page on the main activity's router with this controller's feedSource. The
     * !! throws if no main activity is available.
     */
    override fun onArticleAction(article: Article?, source: Article2?) {
        val router = activityAsMain!!.router
        pageController.openReadingPage(router, article, source, feedSource, null, null, NoOpRunnable)
    }

    /**
     * Without a current service, or when the action is not available for it, the issues screen
     * opens instead. Otherwise the article is toggled, and refreshItem runs from the toggle
     * callback, on completion and on error. An error also shows a network toast.
     */
    override fun onArticleClick(article: Article?, view: View) {
        val service = ServiceLocator.getInstance().sessionStore.currentService()
        if (service == null || !ArticleActions.isAvailable(service)) {
            pageController.openIssuesWithOptions(dialogRouter, false, false, null)
        } else if (article != null) {
            ArticleActions.toggle(service, article) { refreshItem(article) }
                .m(AndroidSchedulers.mainThread())
                .r(
                    io.reactivex.functions.Action { refreshItem(article) },
                    io.reactivex.functions.Consumer<Throwable> {
                        refreshItem(article)
                        Toast.makeText(applicationContext, R.string.error_network_error, Toast.LENGTH_SHORT).show()
                    }
                )
        }
    }

    /**
     * The popup is shown below the view before the newspaper configuration is subscribed. When
     * that configuration is null, the popup stays without one.
     */
    fun showPopupMenu(view: View) {
        val anchor = view
        val context = anchor.context
        val calendarPopup = CalendarPopup(context, router, null).apply {
            showAsDropDown(view)
            model.newspaperConfiguration()?.let { subscribe(it) }
        }
    }

    /**
     * MODE_KEY is set only when showWarning is true. Code 41001 makes handleResult refresh the
     * model once the editor finishes. If openWithTransitions returns null, no target is set.
     */
    fun openPublicationsEditor(showWarning: Boolean) {
        val args = Bundle().apply {
            if (showWarning) {
                putString("MODE_KEY", "MODE_EDIT_PUBLICATIONS")
            }
        }

        pageController.openWithTransitions(dialogRouter, args, 41001)?.apply {
            setCustomTargetController(this@HomeController)
        }
    }

    override fun onHomeSelected() {
        pageController.openRootController(dialogRouter)
    }

    /**
     * Only request code 41001 triggers a refresh, and the method returns false whatever the code.
     */
    override fun handleResult(
        controller: BaseController,
        resultCode: Int,
        intent: Intent?
    ): Boolean {
        if (controller.requestCode == 41001) {
            model.refresh()
        }
        return false
    }

    /**
     * Code 41002 needs SELECTED_CID. Code 41003 needs both the collection and the profile id,
     * while the category cid may be null. In both cases every dialog on dialogRouter is dismissed
     * before the new page opens. The later !! throws if dialogRouter is null, even though the
     * dismiss step is simply skipped in that case.
     */
    override fun onActivityResult(requestCode: Int, r: Int, intent: Intent?) {
        super.onActivityResult(requestCode, r, intent)
        if (requestCode == 41002) {
            intent?.getStringExtra("SELECTED_CID")?.let { cid ->
                dialogRouter?.let { DialogRouterUtils.dismissAll(it) }
                pageController.openSectionByName(dialogRouter!!, cid)
            }
        } else if (requestCode == 41003) {
            val categoryCid = intent?.getStringExtra("COLLECTIONS_CID")
            val collection = intent?.getParcelableExtra<Collection>("SELECTED_COLLECTION")
            val selectedSection = intent?.getStringExtra("SELECTED_COLLECTION_PROFILE_ID")
            if (collection != null && selectedSection != null) {
                dialogRouter?.let { DialogRouterUtils.dismissAll(it) }
                pageController.openCollection(dialogRouter!!, categoryCid, collection, selectedSection)
            }
        }
    }

    /**
     * Marks the HOME tab, refreshes the network holder under the RSS API and rebuilds the attach
     * subscriptions. It then sets up the KyM header and calls super last.
     */
    override fun onAttach(view: View) {
        navController.updateActiveButton(this, app.navigation3.NavigationTab.TabName.HOME)

        val preferences = ServiceLocator.getInstance().settings
        if (preferences.oemBuildParams.newsFeedApi == AppSettings.NewsFeedApi.PublicationsRSSFeed) {
            ServiceLocator.getInstance().networkHolder.update()
        }

        // Monitor connectivity status change. The previous attach's subscriptions, kept while
        // detached so that no event is missed, are replaced.
        attachDisposables.clear()
        // Every connectivity emission that gets through triggers a full notifyDataSetChanged.
        attachDisposables.add(
            vk.f_2(NetworkUtils.connectivityStatus, Functions.identity(), ObjectHelper.equalsPredicate())
                .n(io.reactivex.functions.Consumer<Boolean> { _ -> adapter?.notifyDataSetChanged() }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))

        // Added only when an adapter exists, which is always the case after the first
        // onCreateView.
        adapter?.let { adapter ->
            attachDisposables.add(
                adapter.positionSubject
                    .n(HomeRebindConsumer(adapter, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
        }

        // Catalog events are handled on the main thread. A null catalog refreshes every item from
        // inlineOffset onward.
        attachDisposables.add(
            EventBus.observe(CatalogHolder::class.java)
                .i(AndroidSchedulers.mainThread())
                .l(io.reactivex.functions.Consumer<CatalogHolder> { event -> refreshItem(event.catalog) }))

        // Runs on every attach, so the HOME web content reloads each time. The collapsing toolbar
        // is shown, the expanded margin is hidden, and my_library_webView is removed from the app
        // bar if it is present.
        if (preferences.appBuild.isKymEnabled) {
            // Show the collapsing toolbar with the KyM web content
            view.findViewById<AppBarLayout>(R.id.appbar).apply {
                val kymWebViewerLayout = view.findViewById<KyMWebViewerLayout>(R.id.webView)
                kymWebViewerLayout.loadPageContent(PageName.HOME)

                val collapsingToolbar = findViewById<View>(R.id.collapsing_toolbar_layout)
                collapsingToolbar.visibility = View.VISIBLE
                val toolbarMargin = findViewById<View>(R.id.v_expanded_toolbar_margin)
                toolbarMargin.visibility = View.GONE
                val kyMWebVewLayout = findViewById<View>(R.id.my_library_webView)
                if (kyMWebVewLayout != null) {
                    removeView(kyMWebVewLayout)
                }
            }
        }
        super.onAttach(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        titleSmallFontSize = activity!!.resources.getDimension(R.dimen.publications_title_small_font)
        titleLargeFontSize = activity!!.resources.getDimension(R.dimen.publications_title_large_font)

        val application = activity?.application!!
        // The factory ignores modelClass and always builds a HubViewModel from this controller's
        // args. Because the provider uses the controller's viewModelStore, later views get the
        // same model instance while that store lives.
        val factory = object : ViewModelProvider.AndroidViewModelFactory(application) {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return HubViewModel(application, this@HomeController.args) as T
            }
        }
        model = ViewModelProvider(viewModelStore, factory).get(HubViewModel::class.java)

        isTablet = ViewUtils.isTablet()
        val layout = inflater.inflate(R.layout.viewcontroller_home, container, false)
        openOnboardingContainer = layout.findViewById(R.id.home_open_onboarding_container)
        loadingStatusView = layout.findViewById(R.id.home_loading_status_view)
        recyclerView = layout.findViewById(R.id.recycler_view)
        // Throws IllegalArgumentException if the layout has no recycler_view.
        val context = requireNotNull(recyclerView?.context)

        // Runs only for the first view. Later views reuse the existing adapter, selector and feed.
        if (adapter == null) {
            // The usePageFitSelector setting chooses PageFitSelector, and ListPageFitSelector is
            // used otherwise. Both start with zero sizes.
            val pageSelector: PageFitSelector = if (appConfig.oemBuildParams.usePageFitSelector) {
                PageFitSelector(context, 0, 0)
            } else {
                ListPageFitSelector(context, 0, 0)
            }

            // The last argument is the negation of isFeedDisabled, so the feed is shown unless the
            // model disables it.
            adapter = HubSmartFlowAdapter(isTablet, feedSource, pageSelector, this@HomeController, !model.isFeedDisabled()).apply {
                clickListener = ViewCallbackAdapter(this@HomeController)
            }
        }

        // Resolves the integer resource into outValue.data, which becomes the span count. For
        // example, a value of 2 gives a two-span grid and a span lookup built for two columns.
        val outValue = TypedValue()
        context.resources.getValue(R.integer.rss_column_count, outValue, true)
        // With promo enabled, existing item decorations are removed from the recycler before it is
        // configured.
        if (adapter?.promoEnabled == true) {
            recyclerView?.let { AppUtils.removeItemDecorations(it) }
        }

        recyclerView?.apply {
            layoutManager = GridLayoutManager(context, outValue.data).apply {
                spanSizeLookup = createSpanSizeLookup(isTablet, requireNotNull(this@HomeController.adapter), outValue.data)
            }

            adapter = this@HomeController.adapter
        }

        // The header is bound as the RSS section with this controller as listener. The menu icon
        // appears only for more than one publication: a count of 1, or a null count read as 0,
        // sets resource 0. The count is read once, here.
        val sectionHeaderViewHolder = SectionHeaderViewHolder(layout.findViewById<View>(R.id.sticky_header)).apply {
            bindSection(BaseItem.ItemType.RSS, this@HomeController)
            setBottomDividerVisible(false)

            val publicationCount = model.publicationCount().value ?: 0
            setIconResource(if (publicationCount > 1) R.drawable.ic_menu_24dp else 0)
        }

        val toolbar: Toolbar = layout.findViewById(R.id.toolbar)
        val appBarLayout: AppBarLayout = layout.findViewById<AppBarLayout>(R.id.appbar).apply {
            val isRssFeed = model.isRssFeed()
            val preferences = ServiceLocator.getInstance().userSettings
            val isWayBuilding = preferences.isOnboardingExperiment
            val tvTitle = findViewById<TextView>(R.id.toolbar_title)
            val ivLogo = findViewById<ImageView>(R.id.toolbar_logo)
            // The no-feed screen shows the "other issues" title instead of the logo.
            if (isNoFeed) {
                ivLogo.visibility = View.GONE
                tvTitle.apply {
                    setText(R.string.other_issues)
                    visibility = View.VISIBLE
                }
            } else {
                ivLogo.visibility = View.VISIBLE
                tvTitle.visibility = View.GONE
            }

            val editButton = toolbar.findViewById<TextView>(R.id.edit_button).apply {
                // Visible only when the feed is not RSS and isWayBuilding is true. Either
                // condition failing hides it.
                visibility = if (isRssFeed || !isWayBuilding) View.GONE else View.VISIBLE
                setOnClickListener(ModelRefreshClickListener(this@HomeController))
            }

            // Falls back to 0 when resources are unavailable.
            val collapseOffset = this@HomeController.resources?.getDimension(R.dimen.publication_details_masthead_toolbar_offset) ?: 0f
            addOnOffsetChangedListener(ToolbarTitleOffsetListener(this@HomeController, collapseOffset))

            // Only a no-feed instance, pushed from onSectionPickerClick, gets a back arrow that
            // pops via the router.
            if (isNoFeed) {
                toolbar.navigationIcon = this@HomeController.resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
                toolbar.setNavigationOnClickListener(RouterBackClickListener(this@HomeController))
            }
        }

        // The sticky scroll listener is attached only when promo is enabled, matching the
        // decoration removal above.
        if (adapter?.promoEnabled == true) {
            val stickyContainer = layout.findViewById<FrameLayout>(R.id.sticky_container)
            recyclerView?.addOnScrollListener(StickyScrollListener(toolbar, stickyContainer))
        }

        loadingStatusView?.button?.setOnClickListener(ModelClickListener(this@HomeController))

        // Observers are bound to viewLifecycleOwner, so LiveData removes them when this view is
        // destroyed. Each new view registers a fresh set.
        model.choosePublications().observe(viewLifecycleOwner, ChoosePublicationsObserver<Any>(this@HomeController))
        model.hubItems().observe(viewLifecycleOwner, HubItemsObserver<Any>(this@HomeController))
        model.state().observe(viewLifecycleOwner, ModelStateObserver<Any>(this@HomeController))
        model.publicationCount().observe(viewLifecycleOwner, ItemCountObserver<Int>(this@HomeController))

        // A non-null ad that is not a BannerAd would make this cast throw. On tablets, 16 dp of
        // top padding is added. Once the banner reports its height, the recycler's top padding
        // becomes that height, so a height of 50 gives dpToPx(50).
        val homeBanner = ServiceLocator.getInstance().wgGateway.getAd(Placement.HOME, Position.TOPFIXED) as AdUnit.BannerAd?
        if (homeBanner != null) {
            val bannerLayout = layout.findViewById<FrameLayout>(R.id.banner_holder)

            if (ViewUtils.isTablet()) {
                bannerLayout.setPadding(0, ViewUtils.dpToPx(16), 0, 0)
            }

            bannerLayout.addView(advertisementViewBuilder.createBannerView(activity!!, homeBanner, { _: Int, bannerHeight: Int ->
                val rv = layout.findViewById<RecyclerView>(R.id.recycler_view)
                rv.setPadding(rv.paddingStart, ViewUtils.dpToPx(bannerHeight), rv.paddingEnd, rv.paddingBottom)
            }))
        }

        // The bottom banner works like the top one, but sets the recycler's bottom padding to the
        // reported banner height.
        val homeBottomBanner = ServiceLocator.getInstance().wgGateway.getAd(Placement.HOME, Position.BOTTOM) as AdUnit.BannerAd?
        if (homeBottomBanner != null) {
            layout.findViewById<FrameLayout>(R.id.banner_holder_bottom).apply {
                addView(advertisementViewBuilder.createBannerView(activity!!, homeBottomBanner, { _: Int, bannerHeight: Int ->
                    val rv = layout.findViewById<RecyclerView>(R.id.recycler_view)
                    rv.setPadding(rv.paddingStart, rv.paddingTop, rv.paddingEnd, ViewUtils.dpToPx(bannerHeight))
                }))
            }
        }
        return layout
    }

    /**
     * Subscriptions made in onAttach are replaced at the next attach and disposed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        attachDisposables.clear()
    }

    /**
     * Drops only the view references. The adapter and model are kept for the next onCreateView.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        recyclerView = null
        loadingStatusView = null
        openOnboardingContainer = null
    }

    /**
     * Jumps instantly when scrolled more than five view heights, and scrolls smoothly otherwise.
     * For example, with a height of 1000, an offset of 6000 jumps and an offset of 4000 animates.
     */
    override fun onNavigateUp() {
        recyclerView?.let {
            if (it.computeVerticalScrollOffset() > it.height * 5) {
                it.scrollToPosition(0)
            } else {
                it.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * Acts only on NEWSPAPER. A given cid opens that issue on the date. Otherwise it needs a
     * current service and at least one newspaper from the model.
     */
    override fun onSectionPickerClick(type: BaseItem.ItemType, view: View, newspaperCid: String?, pickerCid: String?, date: Date?) {
        if (type == BaseItem.ItemType.NEWSPAPER) {
            if (newspaperCid != null) {
                pageController.openIssueOnDate(dialogRouter, newspaperCid, date)
            } else {
                ServiceLocator.getInstance().sessionStore.currentService()?.let { account ->
                    val newspaperInfos = model.newspapers()
                    if (newspaperInfos.isEmpty()) {
                        return@let
                    }
                    // One newspaper sets cid and leaves cidList empty. Several newspapers leave
                    // cid null and list every cid, so A, B and C give cid null and cidList [A, B,
                    // C].
                    val filter = model.createFilter(account).apply {
                        cid = if (newspaperInfos.size > 1) {
                            null
                        } else {
                            newspaperInfos.first().newspaper.cid
                        }

                        cidList = newspaperInfos
                            .takeIf { it.size > 1 }
                            ?.map { it.newspaper.cid }
                            .orEmpty()
                    }

                    // For an RSS feed, a null showOtherIssues opens nothing. True pushes a new
                    // no-feed home controller, and false opens the subscribe order for the first
                    // newspaper. Non-RSS feeds open the filtered catalog.
                    if (model.isRssFeed()) {
                        val showOtherIssues = model.showOtherIssues().value
                        if (showOtherIssues != null) {
                            if (showOtherIssues) {
                                val args = Bundle().apply { putBoolean("no_feed", true) }
                                val router = dialogRouter!!
                                val controller = try {
                                    // Looks up a constructor taking a Bundle, because args is a
                                    // Bundle. A reflection failure is logged, and nothing is
                                    // pushed.
                                    pageController.routes.homeControllerClass().getConstructor(
                                        args.javaClass).newInstance(
                                        args) as Controller
                                } catch (e: Exception) {
                                    AppLog.logThrowable("PageController", e)
                                    null
                                }
                                if (controller != null) {
                                    router.pushController(RouterTransaction.with(controller))
                                }
                            } else {
                                newspaperInfos.first().newspaper.run {
                                    pageController.openSubscribeOrder(
                                        dialogRouter, cid, titleAlias = null,
                                        specificIssueDate = issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) },
                                        isTransitional = false, contentType = -1,
                                        picker = resources?.getString(R.string.other_issues),
                                        openWarningAlreadyPurchasedDialog = false,
                                        shortForm = false)
                                }
                            }
                        }
                    } else {
                        pageController.openFilteredCatalog(dialogRouter, filter, true, false)
                    }

                    // Runs whenever this branch has newspapers, including the case where a null
                    // showOtherIssues opened nothing.
                    activity?.let {
                        ServiceLocator.getInstance().networkHolder.onPublicationOpened(it)
                    }
                }
            }
        }
    }

    /**
     * Passed to openReadingPage as a completion callback that does nothing.
     */
    object NoOpRunnable : Runnable {
        override fun run() {}
    }

    /**
     * These listener overrides intentionally take no action on this screen.
     */
    override fun onCollectionClick(category: String?, items: List<Collection>, item: Collection) {}

    override fun onNewspaperToggled(item: NewspaperInfo, isAdd: Boolean) {}

    override fun onSectionClick(item: HomeFeedSection) {}

    override fun onFeedEndReached() {}

    override fun onModeChanged(isNewspaper: Boolean) {}

    override fun onArticleRemoved(article: Article) {}

    override fun onSourceClick(articlesSourceName: String) {}

    override fun onCategoryClick(category: CatalogCategory) {}

    override fun onFooterClick() {}

    override fun onArticleMenuClick(article: Article, view: View) {}

    override fun onMoreClick() {}

    override fun onRefreshRequested() {}

    override fun onFeedSectionClick(section: FeedSectionItem, view: View) {}

    override fun onArticleShown(article: Article) {}

    override fun setLastArticleDisplayed(view: FlowBlockListView, article: Article?) {}

    override fun onHeaderClick() {}

    override fun onOpinionClick(opinion: Opinion) {}

    override fun onArticleTagClick(article: Article, tag: String) {}

    override fun onArticleReaction(article: Article, reaction: ArticleActionType) {}

    override fun onMenuItemClick(menuName: String) {}
}
