/*
 * Shows the publications hub as a Conductor controller: it builds the section list, toolbar,
 * pull-to-refresh, search entry and banner slots, then reacts to the hub view model through
 * LiveData observers. onCreateView creates the view models, wires the views and observers, and
 * then reads the launch arguments once, removing each key it reads so it is not replayed.
 * readFilterArgs turns those arguments into a chain of catalog filters and opens the matching
 * catalog, filter list or issue. A router change listener is registered in onAttach and removed in
 * onDetach, and view references and banner disposables are released in onDestroyView.
 */
package app.publications

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import com.evsanor.pressreader.android.publications.view.SearchView
import com.evsanor.pressreader.android.publications.viewcontroller.PublicationSectionLayoutManager
import com.evsanor.pressreader.android.view.PageName
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx
import app.search.HubState
import app.search.PublicationsHubViewModel
import app.search.PublicationsHubViewModel as PublicationsHubViewModelImpl
import app.license.GenresViewModel as SettingsViewModel
import app.device.AppSettings
import app.di.DataSourceFactory
import app.di2.AppInitializer
import app.task.ServiceLocator
import app.catalog.filters.CategoryFilter
import app.catalog.filters.Language
import app.catalog.filters.NewspaperFiltersKt.createAllFilter
import stores.CatalogRepository
import app.ads.Placement
import app.ads.Position
import app.ads.AdUnit
import app.articledetail.DialogWrapperController
import app.articledetail.EmptyViewFragment
import app.filters.FilterListFragment
import app.publications2.PublicationsAdapter
import app.article.ServiceResponseMapper
import app.fensator.TrialPresenter as BannerHandle
import com.evsanor.pressreader.android.publications.model.HubItem
import app.logging.AppLog
import app.analytics.Analytics
import app.progress.ProgressObserver
import app.reader.ui.LayoutUtils as ViewUtils
import app.publications.HeaderPaddingCallback as SectionSpacingCallback
import app.extensions.setVisible
import analytics3.RequestFactory
import ads.AdvertisementViewBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Controller displaying the publications hub sections.
 */
class PublicationsHubViewController : PublicationsBaseController {
    /**
     * Assigned only in onCreateView, so getSearchTerm, getHubState, readFilterArgs, the permission
     * callback and viewModelOf must not run before the view exists.
     */
    private lateinit var viewModel: PublicationsHubViewModel
    lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Cleared in onDestroyView together with recyclerView.
     */
    @JvmField var adapter: PublicationsAdapter? = null
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * Kept so that onDestroyView can detach the same listener that onCreateView attached.
     */
    var layoutChangeListener: View.OnLayoutChangeListener? = null
    /**
     * Its disposables are disposed and the field is cleared in onDestroyView.
     */
    @JvmField var bannerHandle: BannerHandle? = null
    /**
     * Assigned in init only when AppInitializer.instance is non-null; onCreateView reads it only
     * when an explore ad unit is found for a slot.
     */
    private lateinit var advertisementViewBuilder: AdvertisementViewBuilder

    val settings: AppSettings = ServiceLocator.getInstance().settings
    /**
     * True only when the bundle holds IS_HOME set to true; a missing key counts as false.
     */
    var isHome: Boolean = args.containsKey("IS_HOME") && args.getBoolean("IS_HOME")

    init {
        // The explore banners are built as the home screen's are, from the app component.
        AppInitializer.instance?.let {
            advertisementViewBuilder = DataSourceFactory.provideCatalog(it.services.appModule)
        }
    }

    /**
     * Ignores modelClass and always builds the settings view model with a null second argument and
     * false; the unchecked cast relies on it being requested only for SettingsViewModel.
     */
    private class SettingsViewModelFactory(private val app: Application) :
        ViewModelProvider.AndroidViewModelFactory(app) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SettingsViewModel(app, null, false) as T
        }
    }

    /**
     * Like the factory above, it ignores modelClass, and it hands the already created settings
     * view model to the hub view model.
     */
    private class PublicationsViewModelFactory(
        private val app: Application,
        private val settingsViewModel: SettingsViewModel
    ) : ViewModelProvider.AndroidViewModelFactory(app) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PublicationsHubViewModelImpl(app, settingsViewModel) as T
        }
    }

    /**
     * The Intent constructor passes on the intent's extras and the no-argument one passes a null
     * bundle, so every path ends here.
     */
    constructor(args: Bundle?) : super(args)
    constructor() : this(null as Bundle?)
    constructor(args: Intent?) : this(args?.extras)

    /**
     * The refresh flag from the caller is dropped, and the base class is always told to refresh.
     */
    override fun updateSections(hubItemsToDisplay: List<HubItem>?, refresh: Boolean) {
        super.updateSections(hubItemsToDisplay, true)
    }

    /**
     * Does nothing when there is no toolbar or it has no view with the search id.
     */
    override fun onSearchDismissed() {
        toolbar?.findViewById<SearchView?>(R.id.search)?.dismissIfFocused()
    }

    override fun getSearchTerm(): String? {
        return viewModel.searchTerm
    }

    /**
     * The view model itself acts as the hub state.
     */
    override fun getHubState(): HubState? {
        return viewModel
    }

    /**
     * A service name is sent only when the filter names exactly one service, and a date only in
     * Recently mode, formatted as year-month-day with US digits; in every other case both are
     * null.
     */
    fun openSearchResults(filter: NewspaperFilter?, cid: String?, date: Date?) {
        val service =
            if (filter != null && filter.services.size == 1) filter.services[0] else null
        var serviceName: String? = null
        if (service != null) {
            serviceName = service.name
        }
        var sDate: String? = null
        if (date != null && filter != null && NewspaperFilter.FilterMode.Recently == filter.mode) {
            sDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        }
        ServiceLocator.getInstance().navigationController.openOrderWithDefaults(
            dialogRouter, cid, serviceName, sDate, -1
        )
    }

    /**
     * Reads the filter arguments (each one is removed from the bundle once read)
     * and opens the catalog, filter or issue they point to.
     */
    fun readFilterArgs() {
        // Each remove below changes the controller's own bundle, so a later call finds only the
        // keys not yet consumed.
        val args = args
        val issueCid = args.getString("issue_cid")
        if (issueCid != null) args.remove("issue_cid")
        val countryCode = args.getString("countrycode")
        if (countryCode != null) args.remove("countrycode")
        val region = args.getString("region")
        if (region != null) args.remove("region")
        val languageIsoCode = args.getString("language_iso_code")
        if (languageIsoCode != null) args.remove("language_iso_code")
        val category = args.getString("category")
        if (category != null) args.remove("category")
        val publicationType = args.getString("publication_type")
        if (publicationType != null) args.remove("publication_type")
        val searchText = args.getString("search_text")
        if (searchText != null) args.remove("search_text")
        val filterArg = args.getParcelable<Parcelable>("filter")
        if (filterArg != null) args.remove("filter")
        val filter = filterArg as? NewspaperFilter
        val sequence = args.getStringArray("sequence")
        if (sequence != null) args.remove("sequence")
        val documentId = args.getString("document_id")
        if (documentId != null) args.remove("document_id")

        // Collects the filters accepted by the sequence loop; each later step starts from a clone
        // of the last one accepted, so the filters narrow step by step.
        val arg = ArrayList<NewspaperFilter>()
        // total is set only when downloads counts exactly one service; it is used at the end if no
        // filter was accepted.
        val services: List<Service> = ServiceLocator.getInstance().clips.getServices(true)
        var total: List<Newspaper>? = null

        if (!services.isEmpty()) {
            if (ServiceLocator.getInstance().downloads.countServices(services) == 1) {
                val newspaperFilter = createAllFilter()
                newspaperFilter.services = services
                total =
                    ServiceLocator.getInstance().downloads.filter(newspaperFilter, null)
            }
        }

        // toInt throws NumberFormatException for a non-numeric document_id; list_index is read and
        // removed only when a document id is present.
        if (documentId != null) {
            val paywallItemId = args.getString("list_index")
            if (paywallItemId != null) args.remove("list_index")
            if (paywallItemId != null) {
                viewModel.openDocumentPage(documentId.toInt(), paywallItemId, activityAsBase!!)
            }
            viewModel.loadDocument(documentId.toInt(), activityAsBase!!)
        }

        // The sequence loop runs only if at least one of the seven string arguments is non-empty.
        if (!TextUtils.isEmpty(issueCid) || !TextUtils.isEmpty(countryCode) || !TextUtils.isEmpty(
                region
            ) || !TextUtils.isEmpty(languageIsoCode) || !TextUtils.isEmpty(searchText) || !TextUtils.isEmpty(
                category
            ) || !TextUtils.isEmpty(publicationType)
        ) {
            // A non-empty sequence array sets both which steps run and their order, and unknown
            // names in it are skipped; without it all seven keys run in this default order.
            val param1 =
                if ((sequence.isNullOrEmpty())) arrayOf<String>(
                    "issue_cid",
                    "countrycode",
                    "region",
                    "language_iso_code",
                    "category",
                    "publication_type",
                    "search_text"
                ) else sequence

            for (seq in param1) {
                // Example: with a country and a category, the first step starts from an all-filter
                // and is accepted, and the category step clones it, so arg ends with a country
                // filter and a country-plus-category filter.
                val newspaperFilter = if ((arg.isEmpty())) createAllFilter().also {
                    it.services = services
                    it.columns = CatalogRepository.DEFAULT_COLUMNS
                } else arg.last().clone()

                // This Boolean shadows the parcelable filter inside the loop and tells whether the
                // current step produced a usable filter; the parcelable one is read again after
                // the loop.
                val filter: Boolean = when ((seq)) {
                    "issue_cid" -> newspaperFilter.apply { cid = issueCid }
                        .let { !TextUtils.isEmpty(issueCid) }
                    "countrycode" -> {
                        // The code is trimmed and lowercased with Locale.ROOT before the lookup,
                        // and a failed lookup leaves the filter as it is.
                        if (!TextUtils.isEmpty(countryCode)) {
                            val category = CategoryFilter.find(null, countryCode!!.trim { it <= ' ' }
                                .lowercase(Locale.ROOT))
                            if (category != null) {
                                newspaperFilter.country = category
                                newspaperFilter.title = category.label
                                newspaperFilter.path = "country." + category.code
                            }
                        }

                        // A country inherited from the cloned previous filter also makes this step
                        // count as applied.
                        newspaperFilter.country != null
                    }
                    "region" -> {
                        // Loads the regions for the current filter; when only one comes back, its
                        // children are loaded instead so the name can match one level deeper.
                        var regions = ServiceLocator.getInstance().downloads.loadCategories(
                            newspaperFilter, true, false
                        )

                        if (regions.size == 1) {
                            val regionFilterClone = newspaperFilter.clone()
                            regionFilterClone.region = regions[0]

                            regions = ServiceLocator.getInstance().downloads.loadCategories(
                                regionFilterClone, true, false
                            )
                        }

                        // The first region whose local or English name equals the argument,
                        // ignoring case, wins; a null region argument matches none.
                        for (r1 in regions) {
                            if (region.equals(
                                    r1.localName, ignoreCase = true
                                ) || region.equals(r1.englishName, ignoreCase = true)
                            ) {
                                newspaperFilter.region = r1
                                newspaperFilter.title = r1.title
                                newspaperFilter.path = "region." + r1.id
                                break
                            }
                        }

                        newspaperFilter.region != null
                    }
                    "language_iso_code" -> {
                        if (!TextUtils.isEmpty(languageIsoCode)) {
                            // The code is only trimmed, not checked against any language list.
                            val language = Language("", languageIsoCode!!.trim { ch -> ch <= ' ' })
                            newspaperFilter.language = language
                            newspaperFilter.title = language.name
                            newspaperFilter.path = "language." + language.iso
                        }
                        newspaperFilter.language != null
                    }
                    "category" -> {
                        if (!TextUtils.isEmpty(category)) {
                            // Categories are looked up from a fresh all-filter rather than the
                            // filter built so far, and the first case-insensitive match of local
                            // or English name is taken.
                            val cats = ServiceLocator.getInstance().downloads.loadCategories(
                                createAllFilter(), false, false
                            )
                            for (cat in cats) {
                                if (category!!.equals(
                                        cat.localName, ignoreCase = true
                                    ) || category.equals(cat.englishName, ignoreCase = true)
                                ) {
                                    newspaperFilter.category = cat
                                    newspaperFilter.title = cat.title
                                    newspaperFilter.path = "category." + cat.id
                                    break
                                }
                            }
                        }

                        newspaperFilter.category != null
                    }
                    "search_text" -> newspaperFilter.apply {
                        // The keyword is always assigned, even when null, but the step is accepted
                        // only for non-empty text.
                        filterKeyword = searchText
                    }.let { !TextUtils.isEmpty(searchText) }
                    "publication_type" -> {
                        if (!TextUtils.isEmpty(publicationType)) {
                            // Only the words magazines and newspapers, in any case, are accepted;
                            // any other value makes the step fail.
                            if (publicationType.equals("magazines", ignoreCase = true)) {
                                newspaperFilter.type = Newspaper.PublicationType.Magazine
                                newspaperFilter.title =
                                    ServiceLocator.getInstance().appContext.getString(R.string.magazines)
                                newspaperFilter.path = "magazines"
                                true
                            } else if (publicationType.equals("newspapers", ignoreCase = true)) {
                                newspaperFilter.type = Newspaper.PublicationType.Newspaper
                                newspaperFilter.title =
                                    ServiceLocator.getInstance().appContext.getString(R.string.newspapers)
                                newspaperFilter.path = "newspapers"
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }
                    else -> false
                }

                // A step that changed the filter is still dropped when the catalog returns no
                // newspapers for it, and the next step clones the last accepted filter instead.
                if (filter) {
                    if (!ServiceLocator.getInstance().downloads.filter(newspaperFilter, null)
                            .isEmpty()
                    ) {
                        arg.add(newspaperFilter)
                    }
                }
            }
        }

        // An explicit filter argument discards every filter built above and is kept only if the
        // catalog has matches for it.
        if (filter != null) {
            arg.clear()
            if (!ServiceLocator.getInstance().downloads.filter(filter, null).isEmpty()) {
                arg.add(filter)
            }
        }

        // Every accepted filter opens something, so a chain of several steps causes several
        // navigations in order.
        if (!arg.isEmpty()) {
            for (nf in arg) {
                val keyword = nf.filterKeyword
                if (!TextUtils.isEmpty(keyword)) {
                    // A keyword search uses a fresh all-filter that carries only the keyword, not
                    // the rest of the chain.
                    val filter = createAllFilter()
                    filter.filterKeyword = keyword
                    // A parent that hosts search results shows them itself; otherwise the page
                    // controller opens the catalog or home on the main router.
                    val host = getParentController() as? PublicationsBaseController.SearchResultsHost
                    if (host != null) {
                        host.openResults(filter, null)
                    } else {
                        pageController.openCatalogOrHome(
                            mainRouter,
                            false,
                            filter,
                            filter.cid == null && filter.cidList.isEmpty()
                        )
                    }
                } else if (TextUtils.isEmpty(nf.cid)) {
                    // A filter without an issue cid opens as a filter view; one with a cid opens
                    // that issue through openSearchResults.
                    openFilter(nf, null)
                } else {
                    openSearchResults(nf, nf.cid!!, null)
                }
            }
        } else if (total != null && total.size == 1) {
            // Fallback when nothing was accepted but the single service holds exactly one
            // newspaper; the filter passed is the parcelable argument, which may be null.
            openSearchResults(
                filter, total[0].cid, total[0].date
            )
        }
    }

    fun shouldShowLocationRationale(): Boolean {
        val activity = activity as Activity
        // The flag is read from the app's shared preferences file under a key built from the
        // permission name; the cast throws if the controller has no activity.
        val appContext = activity.getApplicationContext()

        // False only when the permission was already asked and no rationale should be shown
        return !(appContext.getSharedPreferences(
                AppSettings.sharedText, 0
            ).getBoolean(
                "Permission.Asked." + android.Manifest.permission.ACCESS_FINE_LOCATION, false
            )
                    && !ActivityCompat.shouldShowRequestPermissionRationale(
                activity, android.Manifest.permission.ACCESS_FINE_LOCATION
            ))
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // activity!! assumes the controller is attached to an activity at this point.
        Analytics.track(activity!!, null, null)

        val router = dialogRouter
        // Paired with the removal in onDetach, so the listener is only active while attached.
        router?.addChangeListener(this.routerListener)
        // The web banner loads the home page content on the home screen and the explore content
        // otherwise.
        if (this.settings.appBuild.isWebBannerEnabled) {
            val toolbar = view.findViewById<PublicationsToolbar?>(R.id.publications_toolbar)
            val webViewBanner = toolbar?.webViewBanner
            webViewBanner?.loadPageContent(if (isHome) PageName.HOME else PageName.EXPLORE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val app = activity?.getApplication()!!
        // Both view models live in the controller's own store; the settings one is created first
        // because the hub view model's factory needs it.
        val mSettingsViewModel = ViewModelProvider(viewModelStore, SettingsViewModelFactory(app))[SettingsViewModel::class.java]
        viewModel = ViewModelProvider(viewModelStore, PublicationsViewModelFactory(app, mSettingsViewModel))[PublicationsHubViewModelImpl::class.java]

        // The views found below are assigned before initViews runs, which reads them through the
        // base class.
        val rootView = inflater.inflate(R.layout.viewcontroller_publications, container, false) as ViewGroup
        toolbar = rootView.findViewById<PublicationsToolbar?>(R.id.publications_toolbar)
        filterView = rootView.findViewById<PublicationsFilterView?>(R.id.filter_view)
        val localRecyclerView: RecyclerView =
            rootView.findViewById<RecyclerView?>(
                R.id.publications_sections
            )
        recyclerView = localRecyclerView
        // The layout manager gets the recycler view itself as well as its context.
        localRecyclerView.layoutManager = PublicationSectionLayoutManager(
            localRecyclerView, localRecyclerView.context, 1, false
        )
        val startSpacing = localRecyclerView.context.resources
            .getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
        val sectionSpacing = localRecyclerView.context.resources
            .getDimensionPixelOffset(R.dimen.publications_section_spacing)
        // With clipping off, items can draw into the padding area; the spacing callback is handed
        // to ViewUtils.doOnLayout together with the toolbar.
        localRecyclerView.clipToPadding = false
        toolbar?.let {
            ViewUtils.doOnLayout(it, SectionSpacingCallback(localRecyclerView, startSpacing, sectionSpacing))
        }
        localRecyclerView.addOnLayoutChangeListener(
            RowRefreshLayoutListener(
                localRecyclerView,
                this
            ).also { layoutChangeListener = it })

        swipeRefresh = rootView.findViewById<SwipeRefreshLayoutEx>(
            R.id.publications_swipe_container
        )
        swipeRefresh.setColorSchemeResources(
            R.color.pressreader_main_green, R.color.blue, R.color.pressreader_main_green, R.color.blue
        )
        // A pull refresh reapplies the current clips data with the current search term, passing
        // true to filterData.
        swipeRefresh.setOnRefreshListener{
            val clipsData = viewModel.getClipsData()

            clipsData.searchTerm = viewModel.getSearchTerm()
            viewModel.filterData(clipsData, true)
        }

        // Home shows the home title and no search icon, search mode shows the icon, and otherwise
        // a fixed search field is shown that only opens the search screen.
        toolbar?.run {
            if (this@PublicationsHubViewController.isHome) {
                toolbarTitle.setText(getString(R.string.navigation_home))
                setSearchIconVisible(false)
            } else if (ServiceLocator.getInstance().settings.appMode.isSearchEnabled) {
                setSearchIconVisible(true)
            } else {
                setSearchIconVisible(false)

                val searchContainer = findViewById<View>(R.id.search_container)
                val searchView = searchContainer.findViewById<SearchView>(R.id.search)
                searchContainer.setVisibility(View.VISIBLE)
                searchView.setHint(
                    if (ServiceLocator.getInstance().settings.featureFlags.isInterestsEnabled) R.string.publications_stories_interests else R.string.publications_stories
                )
                // The field cannot take focus. A tap opens the search_mode controller on the
                // dialog router instead, once, as its finger lifts; returning true consumes every
                // event of the touch so no keyboard appears.
                searchView.searchEditText.setFocusable(false)
                searchView.searchEditText.setFocusableInTouchMode(false)
                searchView.searchEditText.setOnTouchListener{ _: View?, event: MotionEvent? ->
                    if (event?.action == MotionEvent.ACTION_UP) dialogRouter?.pushController(
                        openRoutedController(
                            "search_mode", null as Bundle?
                        )
                    )
                    true
                }
                searchView.searchMagIcon.setClickable(false)
            }

            // The tools icon is hidden in all three toolbar cases.
            val optionsPopup = findViewById<View?>(R.id.icon_tools)
            optionsPopup?.setVisible(false)
        }

        // The scroll listener is added only for a toolbar whose search can expand.
        if (toolbar?.isSearchExpandable ?: false) {
            recyclerView?.addOnScrollListener(SearchScrollListener(this))
        }

        super.initViews()

        // Every observer is bound to viewLifecycleOwner, so it stops with this view and is added
        // again when the view is rebuilt.
        viewModel.hubItemsLiveData.observe(viewLifecycleOwner, SectionsObserver(this))
        AppLog.d("PublicationsHub", "bindToolbar 1")
        bindToolbar(null)
        viewModel.filterData.observe(viewLifecycleOwner, ToolbarObserver(this))
        viewModel.loadingIndicatorLiveData.observe(viewLifecycleOwner, ScrollToTopObserver(this))
        viewModel.loadingState.observe(viewLifecycleOwner, RefreshStateObserver(this))
        viewModel.progressLiveData.observe(viewLifecycleOwner, OnboardingBannerObserver(this))
        viewModel.giftBanner.observe(viewLifecycleOwner, DefaultValueObserver(this))

        // A banner slot is filled only when the gateway has an explore ad unit for its position;
        // top and bottom are checked separately.
        if (ServiceLocator.getInstance().wgGateway.findAd<AdUnit>(
                Placement.EXPLORE, Position.TOPFIXED
            ) != null
        ) {
            val bannerHolder = rootView.findViewById<FrameLayout?>(R.id.banner_holder)
            advertisementViewBuilder.addViews(bannerHolder)
        }

        if (ServiceLocator.getInstance().wgGateway.findAd<AdUnit>(Placement.EXPLORE, Position.BOTTOM) != null) {
            val bannerHolder = rootView.findViewById<FrameLayout?>(R.id.banner_holder_bottom)
            advertisementViewBuilder.addViews(bannerHolder)
        }

        // trial_path is consumed once; when the trial flag is on, a long dialog opens, otherwise
        // eligibility is requested from the service.
        val args = this.args
        val path = args.getString("trial_path")
        if (path != null) args.remove("trial_path")
        if (path != null) {
            if (this.settings.featureFlags.isTrialEnabled) {
                ServiceLocator.getInstance().navigationController.openRoutedController(
                    this.dialogRouter, Bundle().apply { putBoolean("is_long", true) }
                )
            } else {
                val service = ServiceLocator.getInstance().service
                // Errors become an empty TrialEligibilityResponse, so the callback still receives
                // a response; the result is delivered on the main thread while the progress
                // observer is applied, and the subscription is added to subscription.
                subscription.add(
                    RequestFactory.createRequest(
                        service,
                        "subscriptions/trial/eligibility"
                    ).map(
                        ServiceResponseMapper(
                            service,
                            2
                        )
                    )
                        .onErrorReturnItem(TrialEligibilityResponse())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(ProgressObserver<Any>(this.activity))
                        .subscribe(
                            FenmeRenCallback(
                                this, path
                            )
                        )
                )
            }
        }
        // getBoolean gives false for a missing key; the key is removed either way, and when it is
        // true the filter arguments are left unread in the bundle.
        val isSplashSearch = args.getBoolean("reloadCatalog")
        args.remove("reloadCatalog")
        if (isSplashSearch) {
            viewModel.onSearchStarted()
        } else {
            readFilterArgs()
        }

        return rootView
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Disposes the banner's subscriptions before the handle is dropped.
        if (bannerHandle != null) {
            this.bannerHandle!!.disposables.dispose()
            bannerHandle = null
        }
        // Removes the listener before the view references are cleared, since removal needs the
        // recycler view.
        recyclerView?.removeOnLayoutChangeListener(layoutChangeListener)
        layoutChangeListener = null
        recyclerView = null
        adapter = null
    }

    override fun onDetach(view: View) {
        super.onDetach(view)

        val router = dialogRouter
        // Pairs with addChangeListener in onAttach.
        router?.removeChangeListener(this.routerListener)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // The request code and result arrays are ignored and the permission state is read again;
        // before API 23 the permission counts as granted.
        val context = ServiceLocator.getInstance().appContext
        val checkLocationPermission =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        // The search is submitted when the permission is granted, or also when it was denied and
        // shouldShowLocationRationale returns false, and the gift banner is cleared first.
        if ((checkLocationPermission || !shouldShowLocationRationale())) {
            this.viewModel.giftBanner.value = false
            this.viewModel.onSearchSubmitted()
        }
    }

    /**
     * Created as the controller is constructed, so onAttach can register it right away.
     */
    val routerListener: ControllerChangeHandler.ControllerChangeListener =
        object : ControllerChangeHandler.ControllerChangeListener {
            override fun onChangeCompleted(
                to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler
            ) {
                // Closing a dialog that wraps the filter list cancels the pending search in the
                // view model.
                if (from is DialogWrapperController && from.childController is FilterListFragment) {
                    viewModel.searchCanceled()
                }

                // Going back from publication details to an empty view reloads the web banner,
                // choosing home or explore content the same way as onAttach.
                if (from is PublicationDetailsController && to is EmptyViewFragment) {
                    if (this@PublicationsHubViewController.settings.appBuild.isWebBannerEnabled) {
                        val toolbar =
                            this@PublicationsHubViewController.view?.findViewById<PublicationsToolbar?>(
                                R.id.publications_toolbar
                            )
                        val webViewBanner = toolbar?.webViewBanner
                        webViewBanner?.loadPageContent(
                            if (this@PublicationsHubViewController.isHome) PageName.HOME else PageName.EXPLORE
                        )
                    }
                }
            }

            override fun onChangeStarted(
                to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler
            ) {}
        }

    /**
     * Reading before onCreateView fails because viewModel is a lateinit that is still unset.
     */
    companion object {
        // Java callers read the hub view model of a controller through this.
        @JvmStatic
        fun viewModelOf(controller: PublicationsHubViewController): PublicationsHubViewModel = controller.viewModel
    }
}
