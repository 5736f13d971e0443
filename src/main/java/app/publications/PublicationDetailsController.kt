/*
 * Shows one publication's details screen, or the home screen when built with IS_HOME true, inside
 * a controller whose view is rebuilt by onCreateView and released by onDestroyView. onCreateView
 * binds the views, creates the PublicationDetailsViewModel and subscribes observer classes to its
 * LiveData, plus event-bus and connectivity streams held in disposables. Those observers and
 * listeners call back into the companion helpers, mainly updateContent, which rebuilds the pager,
 * tabs, date jump, page listener and loading status from the current issues state. Opening an
 * issue goes through openPublicationReader, which fills NewspaperInfo from the loaded newspaper
 * before handing off to MyLibraryNavigator. On the home screen the back navigation, follow and
 * subscribe handlers and the trial and favourite branches are skipped.
 */
package app.publications

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.adapter.PublicationPagerAdapter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.WebViewerLayout
import app.access.NetworkUtils
import app.access.Resource
import app.access.data
import app.articledetail.BaseController
import app.device.AppSettings
import app.dialogs.dismissDialogWithDefaultAnimation
import app.rx.EventBus
import app.issues3.MyLibraryNavigator
import app.issues3.IssueOpener as NewspaperOpener
import app.task.ServiceLocator
import app.menu.ToolbarMenuItem
import stateevents.ServicePair
import app.navigation3.NavigationHost
import app.navigation3.NavigationTab
import ui.calendar.CalendarPopup
import app.search.PublicationDetailsViewModel
import app.search.PublicationDetailsViewModelFactory
import app.search.PublicationViewModel
import app.reader.ui.ReadingStatus
import bindings.bindLoadingStatus
import app.extensions.setVisible
import java.util.ArrayList
import java.util.Date

/**
 * Most behaviour depends on isHome, read once from the args bundle, so the same class serves both
 * the home tab and a pushed details screen.
 */
class PublicationDetailsController constructor(
    args: Bundle?
) : BaseController(args) {
    /**
     * The no-argument form always builds the home variant.
     */
    constructor() : this(Bundle().apply {
        putBoolean("IS_HOME", true)
    })

    /**
     * A null intent or one without extras gives null args, which makes isHome false.
     */
    constructor(intent: Intent?) : this(intent?.extras)

    /**
     * True only when args exist and hold IS_HOME as true; a missing bundle or key yields false.
     */
    val isHome: Boolean = args?.getBoolean("IS_HOME") == true
    /**
     * Fixed at true, so updateContent always wires and shows moreButton and never touches
     * calendarButton.
     */
    val useMoreButton = true

    // view properties
    var viewPager: ViewPager? = null
    /**
     * These view fields are assigned in onCreateView and nulled in onDestroyView, so every use
     * goes through a safe call and becomes a no-op while no view exists.
     */
    var appBarLayout: AppBarLayout? = null
    var toolbar: Toolbar? = null
    var tabLayout: TabLayout? = null
    @JvmField var mastheadView: TextView? = null
    @JvmField var followButton: MaterialButton? = null
    var toolbarExtender: View? = null
    var subscribeToReadButton: View? = null
    @JvmField var subscribeToReadButtonContainer: View? = null
    var errorNoInternetView: View? = null
    var loadingStatusView: LoadingStatusView? = null
    @JvmField var webViewerLayout: WebViewerLayout? = null
    /**
     * Stays 0 on the home screen; otherwise it is read from a dimension resource in onCreateView,
     * falling back to 0 when resources are unavailable.
     */
    @JvmField var mastheadToolbarOffset: Float = 0f
    @JvmField var moreButton: ImageButton? = null
    var calendarButton: ImageButton? = null
    /**
     * Kept so updateContent can remove the previously added listener before registering a new one.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Assigned in onCreateView; reading it earlier, including through requireViewModel or
     * viewModelOf, throws.
     */
    lateinit var viewModel: PublicationDetailsViewModel
    @JvmField var subscriptionStatus: ReadingStatus? = null
    val appSettings: AppSettings = ServiceLocator.getInstance().settings
    /**
     * Cleared and refilled in every onCreateView, so a recreated view does not accumulate
     * duplicate entries.
     */
    @JvmField val toolbarMenuItems: ArrayList<ToolbarMenuItem> = arrayListOf()
    /**
     * Collects the event-bus and connectivity subscriptions made in onCreateView; it is cleared in
     * onDestroy, not onDestroyView.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * The date either drives a scroll within the existing pager or opens the reader, depending on
     * the scrollToSelectedDate setting. For example, with the setting off, a chosen date opens the
     * reader with progress shown and sharing and caching both off.
     */
    fun showPublicationByDate(date: Date) {
        val newspaperInfo = NewspaperInfo().apply {
            cid = viewModel.getCid()
            this.issueDate = date
        }

        if (appSettings.publicationDetails.scrollToSelectedDate) {
            // Does nothing when the adapter is not a PublicationPagerAdapter or has no
            // detailsView.
            val detailsView = (viewPager?.adapter as? PublicationPagerAdapter)?.detailsView
            detailsView?.scrollToDate(date)
        } else {
            openPublicationReader(newspaperInfo, true, false, false)
        }
    }

    /**
     * Connected shows the pager and loading view and hides the no-internet view; not connected
     * does the reverse, so exactly one of the two states is visible.
     */
    fun showContent(isContentVisible: Boolean) {
        errorNoInternetView?.visibility = if (isContentVisible) View.GONE else View.VISIBLE
        viewPager?.visibility = if (isContentVisible) View.VISIBLE else View.GONE
        loadingStatusView?.visibility = if (isContentVisible) View.VISIBLE else View.GONE
    }

    /**
     * The caller's NewspaperInfo is mutated in place before being wrapped in open options.
     */
    fun openPublicationReader(
        newspaperInfo: NewspaperInfo,
        showProgress: Boolean,
        allowShare: Boolean,
        allowCache: Boolean,
    ) {
        // Only when the newspaper has loaded are service name and title filled in; otherwise the
        // info is passed on with whatever it already carried.
        viewModel.getNewspaper().getValue()?.let { newspaper ->
            val serviceName = viewModel.getSelectedService().getValue()?.name ?: newspaper.getServiceName()
            newspaperInfo.serviceName = serviceName
            newspaperInfo.title = newspaper.title
        }

        val options = NewspaperOpener.OpenOptions(newspaperInfo).apply {
            this.showProgress = showProgress
            this.allowCache = allowCache
            this.allowDownload = allowShare
            this.allowOffline = allowShare
        }

        MyLibraryNavigator.fetchAndOpen(activityAsBase, options, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Result of the collection picker; the collection opens only when both the collection
            // and its profile id are present, while cid may be null.
            51001 -> {
                val cid: String? = data?.getStringExtra("COLLECTIONS_CID")
                val collection: Collection? = data?.getParcelableExtra("SELECTED_COLLECTION")
                val profileId: String? = data?.getStringExtra("SELECTED_COLLECTION_PROFILE_ID")
                if (collection != null && profileId != null) {
                    // The open dialog is dismissed before navigation so the collection screen is
                    // not stacked beneath it.
                    dialogRouter?.dismissDialogWithDefaultAnimation()

                    val navigator = ServiceLocator.getInstance().screenNavigator
                    navigator.openCollection(dialogRouter!!, cid, collection, profileId)
                }
            }
        }
    }

    /**
     * Re-marking the home tab on every attach keeps the tab selection right when the home screen
     * returns to view.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)

        if (isHome) {
            navController.setActiveTab(this, NavigationTab.TabName.HOME)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Only the pushed details screen uses the masthead offset; home keeps 0.
        if (!isHome) {
            mastheadToolbarOffset =
                resources?.getDimension(R.dimen.publication_details_masthead_toolbar_offset) ?: 0f
        }

        val view: View =
            inflater.inflate(R.layout.viewcontroller_publication_details, container, false)
        appBarLayout = view.findViewById(R.id.publication_details_appbar)
        toolbar = view.findViewById(R.id.publication_details_toolbar)
        val collapsingToolbar =
            view.findViewById<CollapsingToolbarLayout>(R.id.publication_details_collapsing_toolbar_layout)
        viewPager = view.findViewById(R.id.publication_details_viewpager)
        mastheadView = view.findViewById(R.id.publication_details_masthead)
        followButton = view.findViewById(R.id.follow_button)
        toolbarExtender = view.findViewById(R.id.toolbar_extender)
        subscribeToReadButton = view.findViewById(R.id.subscribe_to_read_button)
        subscribeToReadButtonContainer =
            view.findViewById(R.id.subscribe_to_read_button_container)
        calendarButton = view.findViewById(R.id.publication_details_toolbar_calendar)
        moreButton = view.findViewById(R.id.publication_details_toolbar_more)
        errorNoInternetView = view.findViewById(R.id.error_no_internet_connection)
        loadingStatusView =
            view.findViewById(R.id.publication_details_loading_status_view)
        webViewerLayout = view.findViewById(R.id.webview)
        tabLayout = view.findViewById(R.id.publication_details_tab_layout)

        // The offset listener is added on both variants, unlike the click handlers below.
        appBarLayout?.addOnOffsetChangedListener(AppBarOffsetListener(this))

        // Home has no navigation icon and no back, follow or subscribe click handlers.
        if (isHome) {
            toolbar?.navigationIcon = null
        } else {
            toolbar?.apply {
                setNavigationOnClickListener(NavigateBackListener(this@PublicationDetailsController))
            }
            followButton?.apply {
                setOnClickListener(RefreshClickListener(this@PublicationDetailsController))
            }
            subscribeToReadButton?.apply {
                setOnClickListener(SubscribeClickListener(this@PublicationDetailsController))
            }
        }

        toolbarMenuItems.clear()
        toolbarMenuItems.add(
            ToolbarMenuItem(
                id = 0,
                iconRes = R.drawable.ic_date_range_black_24dp,
                title = activity?.getString(R.string.read_newspaper_by_date),
                overlayIconRes = null,
                isEnabled = false,
                clickListener = DismissableDialogListener(this@PublicationDetailsController)
            )
        )
        // Keyed to this controller's viewModelStore, so a recreated view gets the same view model
        // instance rather than a new one; activity!! throws if the controller is not attached.
        viewModel = ViewModelProvider(
            viewModelStore,
            PublicationDetailsViewModelFactory(
                activity!!.application,
                args,
                router,
                0
            )
        ).get(PublicationDetailsViewModel::class.java)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered afresh with each new view.
        viewModel.getErrorClear().observe(viewLifecycleOwner, app.publications.ErrorClearObserver(this))
        viewModel.getNewspaper().observe(viewLifecycleOwner, app.publications.NewspaperObserver(this))
        viewModel.getIssues().observe(viewLifecycleOwner, app.publications.ListStateObserver(this))
        viewModel.getSubHeaderText().observe(viewLifecycleOwner, app.publications.StateUpdateObserver(this))

        // Trial mode only reveals the toolbar extender and skips the button-visibility and
        // favourite observers entirely.
        if (!isHome) {
            val isTrial: Boolean = appSettings.trial.enabled
            // The auto-download flag is read once here and passed into the observer, so later
            // setting changes are not seen by this view.
            val showAutoDownloadDialog: Boolean = appSettings.autoDownload.showDialog

            if (isTrial) {
                toolbarExtender?.visibility = View.VISIBLE
            } else {
                viewModel.getButtonVisibility().observe(viewLifecycleOwner, app.publications.ButtonVisibilityObserver(this))
                viewModel.getFavoriteStatus()
                    .observe(
                        viewLifecycleOwner,
                        app.publications.FavoriteStatusObserver(this, showAutoDownloadDialog)
                    )
            }
        }

        viewModel.getErrorMessage().observe(viewLifecycleOwner, app.publications.ErrorMessageObserver(this))
        viewModel.getOpenNewspaper().observe(viewLifecycleOwner, app.publications.OpenNewspaperObserver(this))
        viewModel.getAutoDownloadDialog().observe(viewLifecycleOwner, app.publications.AutoDownloadDialogObserver(this))

        // Each ServicePair posted on the event bus is delivered to RefreshConsumer.
        disposables.add(
            EventBus.instance.listen(ServicePair::class.java)
                .i(kk.a_2.a())
                .l(app.publications.RefreshConsumer(this))
        )
        disposables.add(NetworkUtils.observeConnectivity(app.publications.VisibilityConsumer(this)))
        // The initial connectivity state is applied at once, since the observer may not emit until
        // the state changes.
        showContent(NetworkUtils.isConnectedNow())
        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // clear disposes the subscriptions but keeps the composite usable for later additions.
        disposables.clear()
    }

    /**
     * Drops view references so the detached view can be collected.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)

        viewPager = null
        appBarLayout = null
        toolbar = null
        tabLayout = null
        mastheadView = null
        followButton = null
        toolbarExtender = null
        subscribeToReadButton = null
        subscribeToReadButtonContainer = null
        calendarButton = null
        moreButton = null
        errorNoInternetView = null
        loadingStatusView = null
        webViewerLayout = null
    }

    companion object {
        @JvmStatic
        fun requireViewModel(controller: PublicationDetailsController): PublicationViewModel {
            return controller.viewModel
        }

        @JvmStatic
        fun showMoreMenu(controller: PublicationDetailsController, anchor: View) {
            val calendarPopup = CalendarPopup(
                anchor.context,
                controller.router,
                DateSelectedFunction(controller) as Function1<Date, Unit>
            )
            calendarPopup.showAsDropDown(anchor)
            requireViewModel(controller).getPaging()?.let(calendarPopup::subscribe)
        }

        @JvmStatic
        fun updateContent(controller: PublicationDetailsController) {
            if (controller.view == null) return

            if (requireViewModel(controller).getIssues()
                    .value is Resource.Empty<*>
            ) return
            val issues: List<Newspaper>? =
                requireViewModel(controller).getIssues().value?.data
            val hubItems: List<HubItem.Newspaper> =
                issues?.map { HubItem.Newspaper(it, false) } ?: emptyList()
            // True only when the sub-header is enabled and its text is non-empty; it becomes the
            // adapter's showOnlineStories flag.
            val retryLoadVisible =
                requireViewModel(controller).isSubHeaderEnabled() && !requireViewModel(controller).getSubHeaderText()
                    .value?.data.isNullOrEmpty()
            // The adapter, tabs, date jump and page listener are replaced only when there is at
            // least one issue.
            if (!issues.isNullOrEmpty()) {
                val pagerAdapter = PublicationPagerAdapter(
                    navigationHost = controller.activity as NavigationHost,
                    viewLifecycleOwner = controller.viewLifecycleOwner,
                    viewModel = requireViewModel(controller),
                    showOnlineStories = retryLoadVisible,
                    showSupplements = !requireViewModel(controller).getIssueItems().value
                        .isNullOrEmpty(),
                    showEditions = !requireViewModel(controller).getArchiveItems().value
                        .isNullOrEmpty(),
                )
                controller.viewPager?.adapter = pagerAdapter
                controller.tabLayout?.let { tabLayout ->
                    val needVisible: Boolean = pagerAdapter.count > 1

                    // Tabs appear only with more than one page. For example, with 1 page they are
                    // GONE; with 3 pages and tabs previously GONE, they fade from alpha 0 to 1
                    // over 300 ms.
                    if (tabLayout.visibility == View.GONE && needVisible) {
                        tabLayout.alpha = 0f
                        tabLayout.animate()
                            .alpha(1f)
                            .setDuration(300)
                            .setListener(null)
                        tabLayout.visibility = View.VISIBLE
                    } else {
                        tabLayout.visibility = if (needVisible) View.VISIBLE else View.GONE
                    }
                    tabLayout.setupWithViewPager(controller.viewPager)
                }

                // Each issue is wrapped as a hub item with its flag set to false before being
                // handed to the new adapter.
                pagerAdapter.updateNewspapers(hubItems)

                requireViewModel(controller).getSelectedDate()?.let { date: Date ->
                    val publication = requireViewModel(controller).getNewspaper().getValue()
                    // Only dates before the latest issue trigger showPublicationByDate, once the
                    // publication (loaded apart from its issues) is known.
                    if (publication?.latestDate?.let { date.before(it) } == true) {
                        controller.showPublicationByDate(date)
                    }
                }

                // The previous listener is removed before a new one is added on each refresh with
                // issues.
                controller.pageChangeListener?.let { controller.viewPager?.removeOnPageChangeListener(it) }
                val pageListener = app.publications.PublicationPageListener(controller)
                controller.pageChangeListener = pageListener
                controller.viewPager?.addOnPageChangeListener(pageListener)
            }

            // A successful load with an empty list shows the nothing-found message and leaves the
            // more and calendar buttons untouched.
            val issuesState = requireViewModel(controller).getIssues().value
            if (issuesState is Resource.Success<*> && (issuesState.data as List<*>).isEmpty()) {
                val text = controller.getString(R.string.local_store_nothing_found)
                controller.loadingStatusView?.showMessage(text)
            } else {
                // Other states, including loading, errors and non-empty success, are bound to the
                // loading status view, and the toolbar button is then wired and shown.
                requireViewModel(controller).getIssues()
                    .value?.let { bindLoadingStatus(it, controller.loadingStatusView) }

                if (controller.useMoreButton) {
                    controller.moreButton?.apply {
                        setOnClickListener(MenuButtonClickListener(this, controller))
                        visibility = View.VISIBLE
                    }
                } else {
                    controller.calendarButton?.apply {
                        setOnClickListener(app.publications.HeaderClickListener(controller))
                        visibility = View.VISIBLE
                    }
                }
            }
        }

        @JvmStatic
        fun updateSubscribeButtonVisibility(controller: PublicationDetailsController) {
            controller.subscribeToReadButtonContainer
                ?.setVisible(
                    requireViewModel(controller).isSubscriptionRequired() &&
                            requireViewModel(controller).canSubscribe() &&
                            !controller.isHome
                )
        }

        /** The details view model, as the refresh callbacks reach it. */
        @JvmStatic
        fun viewModelOf(controller: PublicationDetailsController): PublicationDetailsViewModel {
            return controller.viewModel
        }
    }

    /** The more menu popup last opened from the toolbar. */
    @JvmField
    var morePopup: popup.PopupMenuBuilder? = null
}
