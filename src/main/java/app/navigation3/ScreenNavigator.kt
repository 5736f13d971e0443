package app.navigation3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.access.ServiceReachability
import app.access.ServiceRepository
import app.account.AuthController
import app.account2.RouterTransition
import app.account3.AuthManagerLookup
import app.articledetail.ArticleDetailsFragment
import app.articledetail.BaseController
import app.articledetail.DialogWrapperController
import app.articledetail.CreatePostFragment as EditorController
import app.articledetail.HomeFeedSectionFragment
import app.articledetail.NewsFeedController
import app.articledetail.NewsfeedFragment
import app.articledetail.PopupController
import app.articledetail.SettingsFragment
import app.articledetail.WebViewerFragment
import app.article.Article
import app.article.Article2
import app.articles.BaseFeed
import app.device.AppSettings
import app.document.DocumentLibraryItem
import app.logging.AppLog
import app.transition.ScaleFadeTransition
import billing3.BundleUtils
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import com.evsanor.pressreader.android.registration.BillingInfoUiData
import com.evsanor.pressreader.android.registration.Subscription
import app.devicemanagement.DeviceManagementFragment as AppComponentBase
import display.DensityUtils
import ep.odyssey.ImageContext
import items.ItemController
import ixnotor.ui.LoginController
import tracking.PageTracking
import app.navigation4.ViewControllerFactory
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// region Navigation and Screen Navigation
abstract class ScreenNavigator(
    @JvmField val context: Context,
    private val sessionManager: ServiceRepository,
    @JvmField protected val settings: AppSettings,
    private val featureFlags: ServiceReachability,
    @JvmField val routes: ViewControllerFactory
) {

    companion object {
        private const val TAG = "PageController"

        /**
         * Finds the activity behind a context
         * @param context The context
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Activity> findActivity(context: Context?): T? {
            if (context is Activity) {
                // The cast is unchecked. A wrong T fails later, at the caller's use site.
                return context as T
            }
            return if (context is ContextWrapper) findActivity(context.baseContext) else null
        }

        /**
         * Finds the navigation host behind a context
         * @param context The context
         */
        fun findHost(context: Context?): NavigationHost? {
            if (context is NavigationHost) {
                return context
            }
            // The base context is searched as an Activity and then cast. A found Activity that is
            // not a NavigationHost throws ClassCastException rather than returning null.
            return if (context is ContextWrapper) findActivity<Activity>(context.baseContext) as NavigationHost? else null
        }

        /**
         * Gets the router
         * @param context The context
         */
        @JvmStatic
        fun getRouter(context: Context?): Router? {
            return findHost(context)?.router
        }

        /**
         * Gets the child router
         * @param context The context
         */
        @JvmStatic
        fun getChildRouter(context: Context?): Router? {
            return findHost(context)?.tabRouter
        }

        /**
         * The activity behind a context, as findActivity finds it
         * @param context The context
         */
        @JvmStatic
        fun getActivity(context: Context?): Activity? = findActivity(context)

        /** getChildRouter under the name the search results view calls it by. */
        @JvmStatic
        fun findChildRouter(context: Context?): Router? = getChildRouter(context)
    }

    /**
     * The companion's lookups under the names some callers use: router, child router and activity
     * behind a context.
     */
    class RouterLookup {
        companion object {
            @JvmStatic
            fun findRouter(context: Context?): Router? = ScreenNavigator.getRouter(context)

            @JvmStatic
            fun find(context: Context?): Router? = ScreenNavigator.getRouter(context)

            @JvmStatic
            fun findChildRouter(context: Context?): Router? = ScreenNavigator.getChildRouter(context)

            @JvmStatic
            fun <T : Activity> findActivity(context: Context?): T? = ScreenNavigator.findActivity(context)
        }
    }

    /** The companion's host lookup under the name some callers use. */
    object Hosts {
        @JvmStatic
        fun findHost(context: Context?): NavigationHost? = ScreenNavigator.findHost(context)
    }

    @JvmField val sharedObjects = HashMap<Int, Any>()

    /** The route table, under the names some callers use. */
    @JvmField
    val controllerRegistry: ViewControllerFactory = routes

    @JvmField
    val controllerFactory: ViewControllerFactory = routes

    val config: ViewControllerFactory
        get() = routes

    /**
     * Creates intent for an issue
     * @param item The item
     *
     * @return The intent
     */
    fun createIssueIntent(item: MyLibraryItem): Intent {
        return if (item is DocumentLibraryItem) {
            Intent(context, routes.detailActivityClass)
                .putExtra("issue_id", item.issue.issueId)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            Intent(context, routes.listActivityClass)
                .putExtra("issue_id", item.issue.issueId)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Creates the base intent
     *
     * @return The intent
     */
    abstract fun createBaseIntent(): Intent

    /**
     * Gets opinion trends intent
     *
     * @return The intent
     */
    fun getOpinionTrendsIntent(): Intent {
        throw NotImplementedError("Opinion trends not supported")
    }

    open fun createLoadingDialog(activity: Activity): AuthController {
        return AuthController(activity, false, false)
    }

    /**
     * Opens reading page
     * @param router The router
     * @param articleContext The article context
     * @param reference The reference
     * @param feed The feed
     * @param thumbnailInfo The thumbnail info if a thumbnail was used to open
     * @param entryPoint The page entry point
     * @param onLoadingComplete Invoked when loading complete
     */
    abstract fun openReadingPage(
        router: Router?,
        articleContext: Article?,
        reference: Article2?,
        feed: BaseFeed?,
        thumbnailInfo: ImageContext?,
        entryPoint: PageTracking.PageSource?,
        onLoadingComplete: Runnable?
    )

    fun createIssueBundle(
        title: String?,
        cid: String?,
        date: String?,
        serviceName: String?,
        backPage: Boolean
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("issue_title", title)
        bundle.putString("issue_cid", cid)
        bundle.putString("issue_date", date)
        bundle.putString("issue_service_name", serviceName)
        bundle.putBoolean("issue_back_pageview", backPage)
        return bundle
    }

    fun createSharedBundle(articleId: String?, `object`: Any): Bundle {
        val bundle = Bundle()
        bundle.putString("issue_article_id", articleId)
        // The hash code is both the bundle value and the map key. Two objects with equal hash
        // codes overwrite each other's entry. Entries are never removed here.
        bundle.putInt("shared_object_key", `object`.hashCode())
        sharedObjects[`object`.hashCode()] = `object`
        return bundle
    }

    fun handleIntentRoute(defaultRouter: Router?, secondaryRouter: Router?, route: String?, intent: Intent) {
        // A null route with an explicit component is handed to the platform. A null route without
        // a component matches no branch below and does nothing.
        if (route == null && intent.component != null) {
            // Fall back to standard android navigation
            context.startActivity(intent)
            return
        }

        when (route) {
            routes.defaultTitle -> {
                val bundle = Bundle()
                // putAll is passed the extras of the intent. When the intent has no extras,
                // the bundle stays empty.
                intent.extras?.let { bundle.putAll(it) }
                pushController(secondaryRouter, bundle, -1)
            }

            routes.primaryTag -> {
                routes.loginActivityClass?.let { openControllerWithExtras(defaultRouter, it, intent) }
            }

            routes.startTag -> {
                openControllerWithExtras(defaultRouter, routes.readerActivityClass, intent)
            }

            routes.defaultTag -> {
                openControllerWithExtras(defaultRouter, routes.previewActivityClass, intent)
            }

            // The "issue available" notification opens the downloaded issues.
            routes.myLibraryRoute -> {
                openControllerWithExtras(defaultRouter, routes.articleActivityClass, intent)
            }

            routes.urlKey -> {
                openOrderWithFlags(
                    secondaryRouter,
                    intent.getStringExtra("new_order_cid"),
                    null,
                    intent.getStringExtra("new_order_date"),
                    intent.getBooleanExtra("forceDownload", false),
                    -1,
                )
            }

            routes.bundleKey -> {
                val bundle = BundleUtils.createBundle("id", intent.getStringExtra("id"))
                val itemController = ItemController(bundle)
                secondaryRouter?.apply {
                    val transaction = RouterTransaction.with(itemController)
                    transaction.pushChangeHandler(createPopTransaction(true))
                    pushController(transaction)
                }
            }

            routes.secondaryTag -> {
                openDetailController(secondaryRouter, intent.extras)
            }
        }
    }

    fun containsController(controllerClass: Class<*>, router: Router?): Boolean {
        if (router != null) {
            val transactions: List<RouterTransaction> = router.backstack
            for (transaction in transactions) {
                if (transaction.controller().javaClass == controllerClass) {
                    return true
                }
            }
        }
        return false
    }

    fun openWithRequestCode(context: Context, requestCode: Int) {
        val router = findHost(context)?.router
        pushController(router, null, requestCode)
    }

    /**
     * Opens the home screen (the route table's home class) as the router's first screen; the
     * controller pushController builds is the sign-in screen its other callers ask for
     * @param router The router
     */
    fun openRootController(router: Router?) {
        openControllerClass(router, routes.homeActivityClass)
    }

    fun openServiceController(router: Router?, serviceId: Long?): LoginController {
        val bundle = Bundle()
        // A null serviceId throws NullPointerException here, before anything is pushed.
        bundle.putLong("service_id", serviceId!!)
        val controller: LoginController = LoginController(bundle)
        controller.retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
        router?.pushController(RouterTransaction.with(controller))
        return controller
    }

    /**
     * Opens a simple controller
     * @param router The router
     * @param args The arguments
     */
    open fun openSimpleController(router: Router?, args: Bundle?) {
        val controller: BaseController = routes.buildArticleDetailsController(args)
        val dialogController = DialogWrapperController(controller)
        router?.let {
            val transaction = RouterTransaction.with(dialogController)
            // The same transaction is passed twice. Its meaning depends on showDialogs.
            RouterTransition.showDialogs(this, true, transaction, it, transaction)
        }
    }

    /**
     * Opens a controller with a class
     * @param router The router
     * @param viewControllerClass The view controller class
     */
    fun openControllerClass(router: Router?, viewControllerClass: Class<*>) {
        openControllerWithExtras(router, viewControllerClass, null)
    }

    /**
     * Opens a controller with a extras
     * @param router The router
     * @param activityClass The view controller class
     * @param extras The extras
     */
    fun openControllerWithExtras(router: Router?, activityClass: Class<*>, extras: Any?) {

        val args = when (extras) {
            is Intent -> extras.extras
            is Bundle -> extras
            else -> null
        }

        // view controller does not have extras
        val initiallyIsEmpty = args?.let { bundle ->
            var size = bundle.size()
            // http links has only `forceOpenViewController` extra -> treat it as empty extras.
            if (bundle.containsKey("forceOpenViewController")) --size
            // For NewsFeedController the "mode" key is already part of the tag, so it does not
            // make the arguments distinct.
            if (activityClass == NewsFeedController::class.java &&
                bundle.containsKey("mode")
            ) {
                --size
            }
            size == 0
        } ?: true
        val key = buildControllerTag(activityClass, extras)
        // Behind a preview dialog the controller below it is compared instead of the top one
        val alreadyExists = router?.let {
            val topController = getTopController(it)
            // The !! is safe only because backstackSize > 1 guarantees a top controller.
            if (it.backstackSize > 1 && topController!!.javaClass.name == routes.previewDialogController) {
                getControllerKey(it.backstack[it.backstackSize - 2].controller()) == key
            } else {
                topController != null && getControllerKey(topController) == key
            }
        } ?: false
        // Opening the same tag again without real arguments does not push a copy. The current top
        // receives onNavigateUp instead. In the dialog case that top is the dialog itself, not the
        // matched controller.
        if (alreadyExists && initiallyIsEmpty) {
            getTopController(router)?.let {
                if (it is BaseController) {
                    it.onNavigateUp()
                }
            }
            return
        }

        // popToTag runs before the push decision, so any matching entry deeper in the stack brings
        // the stack back to it. It returns false when no entry has this tag.
        val existedControllerRemoved = router?.popToTag(key) ?: false

        // The matched controller holds stale arguments. When new arguments arrive, it is popped as
        // well and rebuilt below.
        if (existedControllerRemoved && !initiallyIsEmpty) {
            router?.popCurrentController()
        }
        // A new controller is built unless an empty request found its existing entry, in which
        // case returning to that entry is enough.
        if (!existedControllerRemoved || !initiallyIsEmpty) {
            var controller: Controller? = null
            if (extras != null) {
                try {
                    // The constructor is looked up by the runtime class of the extras, Intent or
                    // Bundle. A class with no matching constructor falls back to the no-arg
                    // constructor. If both lookups fail, only a warning is logged and nothing is
                    // pushed.
                    val constructor = activityClass.getConstructor(extras.javaClass)
                    controller = constructor.newInstance(extras) as Controller
                } catch (e: Exception) {
                    AppLog.warnThrowable(TAG, e)
                }
            }
            if (controller == null) {
                try {
                    val constructor = activityClass.getConstructor()
                    controller = constructor.newInstance() as Controller
                } catch (e: Exception) {
                    AppLog.warnThrowable(TAG, e)
                }
            }
            controller?.let { created ->
                created.retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
                router?.let {
                    val transaction = RouterTransaction.with(created)
                    // The transaction is tagged with the same key that popToTag and
                    // getControllerKey compare against.
                    transaction.tag(key)
                    it.pushController(transaction)
                }
            }
        }
    }

    /**
     * Checks if the settings controller is in any of the routers
     * @param context The context
     * @param flow The flow
     *
     * @return True if active
     */
    fun isFlowActive(context: Context, flow: NativeSmartFlow): Boolean {
        val router = flow.dialogRouter
        val c = routes.settingsActivityClass
        return containsController(c, getChildRouter(context))
                || containsController(c, getRouter(context))
                || containsController(c, router)
    }

    /**
     * Opens an account issues page
     * @param router The router
     * @param get_issues_result The get issues result
     * @param navigateToTrial The navigate to trial dialog flag
     */
    fun openTrialIssues(router: Router?, get_issues_result: GetIssuesResponse?, navigateToTrial: Boolean) {
        val bundle = Bundle()
        bundle.putParcelable("get_issues_result", get_issues_result)
        bundle.putBoolean("navigate_to_trial_dialog", navigateToTrial)

        openGetIssuesDetail(router, bundle, -1)
    }

    /**
     * Opens an account page
     * @param router The router
     * @param args The arguments
     * @param requestCode The request code
     */
    open fun openGetIssuesDetail(router: Router?, args: Bundle?, requestCode: Int) {
        var args = args

        // -1 means no result is requested. Any other code is stored as "requestForResult", and a
        // bundle is created when args is null. The same rule holds in every method that takes
        // requestCode.
        if (requestCode != -1) {
            if (args == null) {
                args = Bundle()
            }
            args.putInt("requestForResult", requestCode)
        }
        // Open account controller:
        val controller = routes.buildAccountController(args)
        val dialogController = DialogWrapperController(controller)
        val transaction = RouterTransaction.with(dialogController)
        transaction.pushChangeHandler(createPushTransaction(true))
        router?.pushController(transaction)
    }

    /**
     * Opens issues with a get issues result
     * @param context The context
     * @param get_issues_result The get issues result
     */
    fun openIssues(context: Context, get_issues_result: GetIssuesResponse?) {
        val router = findHost(context)?.router
        openIssuesWithOptions(router, false, false, get_issues_result)
    }

    /**
     * Opens billing controller
     * @param router The router
     * @param billingData The billing data
     * @param service The service
     * @param requestCode The request code
     */
    fun openBilling(router: Router?, billingData: BillingInfoUiData?, service: Service?, requestCode: Int) {
        val bundle = Bundle()
        bundle.putParcelable("billing_info", billingData)
        bundle.putParcelable("extra_service", service)
        pushBillingController(router, bundle, requestCode)
    }

    fun pushBillingController(router: Router?, args: Bundle, requestCode: Int) {
        if (requestCode != -1) {
            args.putInt("requestForResult", requestCode)
        }
        val controller: BaseController = routes.buildBillingController(args)
        val dialogController = DialogWrapperController(controller)
        router?.let {
            val transaction = RouterTransaction.with(dialogController)
            RouterTransition.showDialogs(this, true, transaction, it, transaction)
        }
    }

    /**
     * Pushes the service subscription controller
     *
     * @param router The router
     * @param args The arguments
     * @param requestCode The request code
     */
    fun pushServiceSubscription(router: Router?, args: Bundle, requestCode: Int) {
        if (requestCode != -1) {
            args.putInt("requestForResult", requestCode)
        }
        val controller: BaseController = routes.buildSubscriptionController(args)
        val dialogController = DialogWrapperController(controller)
        router?.let {
            val transaction = RouterTransaction.with(dialogController)
            RouterTransition.showDialogs(this, true, transaction, it, transaction)
        }
    }

    /**
     * Open service subscription
     *
     * @param router The router
     * @param subscription The subscription
     * @param issues The issues
     * @param billingData The billing data
     * @param service The service
     * @param navigateToTrial The navigate to trial dialog flag
     * @param requestCode The request code
     */
    fun openSubscription(
        router: Router?, subscription: Subscription?,
        issues: GetIssuesResponse?, billingData: BillingInfoUiData?,
        service: Service?, navigateToTrial: Boolean, requestCode: Int
    ) {
        val bundle = Bundle()
        bundle.putParcelable("selected_subscription", subscription)
        bundle.putParcelable("get_issues_response", issues)
        bundle.putParcelable("extra_service", service)
        bundle.putParcelable("billing_info", billingData)
        bundle.putBoolean("navigate_to_trial_dialog", navigateToTrial)

        pushServiceSubscription(router, bundle, requestCode)
    }

    /**
     * Opens subscription without get issues
     *
     * @param router The router
     * @param subscription The subscription
     * @param billingData The billing data
     * @param service The service
     * @param navigateToTrial The navigate to trial dialog flag
     * @param requestCode The request code
     */
    fun openSubscriptionNoIssues(
        router: Router?, subscription: Subscription?,
        billingData: BillingInfoUiData?, service: Service?, navigateToTrial: Boolean, requestCode: Int
    ) {
        openSubscription(router, subscription, null, billingData, service, navigateToTrial, requestCode)
    }

    /**
     * Opens the subscription list
     *
     * @param router The router
     * @param service The service
     * @param subscriptions The subscriptions
     * @param filterCategory The selected subscription
     * @param requestCode The request code
     */
    fun openSubscriptionList(
        router: Router?, service: Service?, subscriptions: ArrayList<Subscription>?,
        filterCategory: String?, requestCode: Int
    ) {
        val bundle = Bundle()
        bundle.putParcelable("extra_service", service)
        bundle.putString("selected_subscription", filterCategory)
        bundle.putParcelableArrayList("subscription_list", subscriptions)

        if (requestCode != -1) {
            bundle.putInt("requestForResult", requestCode)
        }
        val controller = routes.buildSubscriptionListController(bundle)
        val dialogController = DialogWrapperController(controller)

        router?.let {
            val transaction = RouterTransaction.with(dialogController)
            RouterTransition.showDialogs(this, true, transaction, it, transaction)
        }
    }

    /**
     * Push article to router stack
     * @param router The router
     * @param articleId The article Id
     */
    fun openArticle(router: Router?, articleId: String?) {
        val bundle = Bundle()
        articleId?.let {
            bundle.putString("article_id", articleId)
        }
        val controller = EditorController(bundle)
        val dialogController = DialogWrapperController(controller)
        val transaction = RouterTransaction.with(dialogController)
        transaction.pushChangeHandler(createPushTransaction(true))
        router?.pushController(transaction)
    }

    /**
     * Open events controller in a popup
     * @param view The anchor view
     * @param router The router
     * @param bundle Arguments which will be passed to controller
     * @param requestCode The request code
     */
    fun openFavoritesController(view: View?, router: Router?, bundle: Bundle, requestCode: Int): BaseController {
        if (requestCode != -1) {
            bundle.putInt("requestForResult", requestCode)
        }
        val favoritesController = routes.buildEventsController(bundle)
        val popupController = PopupController(null)
        popupController.childController = favoritesController
        view?.let { popupController.anchorRef = WeakReference<View>(it) }
        router?.let {
            val transaction = RouterTransaction.with(popupController)
            RouterTransition.showDialogs(this, true, transaction, it, transaction)
        }
        return favoritesController
    }

    fun openDetailController(router: Router?, args: Bundle?): AppComponentBase {
        val detailsController = AppComponentBase(args)
        detailsController.retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
        router?.pushController(RouterTransaction.with(detailsController))
        return detailsController
    }

    /**
     * Opens select controller
     * @param router The router
     * @param args The arguments
     * @param requestCode The request code
     */
    fun openSectionController(router: Router?, args: Bundle, requestCode: Int): BaseController {
        if (requestCode != -1) {
            args.putInt("requestForResult", requestCode)
        }
        val controller: BaseController = routes.buildSelectController(args)
        val dialogController = DialogWrapperController(controller)
        dialogController.hasPendingLayout = true
        router?.let {
            val transaction = RouterTransaction.with(dialogController)
            RouterTransition.showDialogs(this, true, transaction, it, transaction)
        }
        return controller
    }

    open fun openInitialController(router: Router, args: Bundle?) {
        router.pushController(RouterTransaction.with(WebViewerFragment(args)))
    }

    /**
     * Opens a controller with the pop transition
     * @param router The router
     * @param args The arguments
     * @param requestCode The request code
     */
    fun openWithBack(router: Router?, args: Bundle, requestCode: Int) {
        if (requestCode != -1) {
            args.putInt("requestForResult", requestCode)
        }
        val controllerToOpen: BaseController = routes.buildBlankController(args)
        router?.let {
            val transaction = RouterTransaction.with(controllerToOpen)
            transaction.pushChangeHandler(createPopTransaction(true))
            it.pushController(transaction)
        }
    }

    /**
     * Opens controller with transitions
     * @param router The router
     * @param args The arguments
     * @param requestCode The request code
     */
    fun openWithTransitions(router: Router?, args: Bundle, requestCode: Int): BaseController {
        if (requestCode != -1) {
            args.putInt("requestForResult", requestCode)
        }
        val controller: BaseController = routes.buildMainController(args)
        router?.let {
            val transaction = RouterTransaction.with(controller)
            transaction.pushChangeHandler(ScaleFadeTransition(false))
            transaction.popChangeHandler(FadeChangeHandler(false))
            it.pushController(transaction)
        }
        return controller
    }

    /**
     * Opens issues of the current service
     * @param router The router
     */
    fun openCurrentService(router: Router?) {
        val currentService: Service? = sessionManager.getDefaultService()
        // Only a registered default service is passed. Otherwise the home screen opens without a
        // service_id.
        openServiceIssues(router, if (currentService?.isRegisteredUser == true) currentService else null)
    }

    /**
     * Opens home controller
     * @param router The router
     * @param args The flag passed to the home controller
     */
    fun openHomeController(router: Router?, args: Boolean) {
        val controller: Controller = routes.buildHomeController(args)
        controller.retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
        router?.pushController(RouterTransaction.with(controller))
    }

    /**
     * Opens home section
     * @param router The router
     * @param section The section
     */
    fun openHomeFeedSection(router: Router?, section: HomeFeedSection) {
        router?.let {
            val categoryName = section.id
            val retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
            val bundle = Bundle()
            bundle.putParcelable("section", section)
            bundle.putString("categoryName", categoryName)
            val controller: Controller = HomeFeedSectionFragment(bundle)
            controller.retainViewMode = retainViewMode
            val transaction = RouterTransaction.with(controller)
            transaction.pushChangeHandler(createPopTransaction(true))
            transaction.popChangeHandler(createPopTransaction(true))
            router.pushController(transaction)
        }
    }

    fun openHomeFeedCategory(router: Router?, section: HomeFeedSection?, categoryName: String?
    ) {
        router?.let {
            val retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
            val bundle = Bundle()
            bundle.putParcelable("section", section)
            bundle.putString("categoryName", categoryName)
            val controller: Controller = HomeFeedSectionFragment(bundle)
            controller.retainViewMode = retainViewMode
            val transaction = RouterTransaction.with(controller)
            transaction.pushChangeHandler(createPopTransaction(true))
            transaction.popChangeHandler(createPopTransaction(true))
            router.pushController(transaction)
        }
    }

    fun openArticleDetail(router: Router?, article: Article?) {
        router?.let {
            val controller = NewsfeedFragment()
            // A null article throws NullPointerException, but only when router is not null.
            controller.article = article!!
            val transaction = RouterTransaction.with(controller)
            transaction.pushChangeHandler(createPopTransaction(true))
            transaction.popChangeHandler(createPopTransaction(true))
            router.pushController(transaction)
        }
    }

    fun openArticleCard(router: Router?, article: Article?) {
        router?.let {
            val fragment = ArticleDetailsFragment()
            fragment.article = article
            fragment.interests = null
            val transaction = RouterTransaction.with(fragment)
            transaction.pushChangeHandler(createPopTransaction(true))
            transaction.popChangeHandler(createPopTransaction(true))
            router.pushController(transaction)
        }
    }

    /**
     * Opens issues from a context
     * @param context The context
     * @param toLocalStore Whether to open the local store
     * @param openBookmarks Whether to open bookmarks
     * @param get_issues_result The get issues result
     */
    fun openIssuesFromContext(context: Context, toLocalStore: Boolean = false, openBookmarks: Boolean = false, get_issues_result: GetIssuesResponse? = null) {
        val router = findHost(context)?.router
        openIssuesWithOptions(router, toLocalStore, openBookmarks, get_issues_result)
    }

    /**
     * Opens the catalog if available, otherwise the home controller
     * @param router The router
     * @param requestCode The flag passed to the home controller
     * @param applyFilter The filter
     * @param openMode The mode passed to the catalog
     */
    fun openCatalogOrHome(router: Router?, requestCode: Boolean, applyFilter: NewspaperFilter?, openMode: Boolean) {
        if (router == null) return
        // The catalog opens when offline reading is required or any service is reachable.
        // Otherwise home opens with requestCode as its flag.
        if (settings.appMode.isOfflineReadingRequired || featureFlags.hasReachableService()) {
            val controller = routes.buildNewspaperListController(applyFilter, openMode)
            controller.retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
            router.pushController(RouterTransaction.with(controller))
        } else {
            openHomeController(router, requestCode)
        }
    }

    /**
     * Opens controller with filter
     * @param router The router
     * @param defaultCategory The default category
     * @param isOfflineReading Whether offline reading is enabled
     * @param editionMode The edition mode
     */
    fun openFilteredCatalog(router: Router?, defaultCategory: NewspaperFilter, isOfflineReading: Boolean, editionMode: Boolean) {
        val controller = routes.buildFilteredCatalogController(defaultCategory, isOfflineReading, editionMode)
        controller.retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
        router?.pushController(RouterTransaction.with(controller))
    }

    /**
     * Opens search controller if search is enabled
     * @param router The router
     * @param args The search query
     */
    fun openSearch(router: Router?, args: String?) {
        // With search disabled, this call does nothing at all.
        if (AuthManagerLookup.getServiceLocator("ServiceLocator.getInstance()").featureFlags.isSearchEnabled) {
            val intent = Intent()
            // A null or empty query is left out, so the intent has no extras and the search screen
            // opens as an existing-or-new untagged request.
            if (!TextUtils.isEmpty(args)) {
                intent.putExtra("search", args)
            }
            openControllerWithExtras(router, routes.mainActivityClass, intent)
        }
    }

    /**
     * Opens controller with order
     * @param router The router
     * @param cid The cid
     * @param serviceName The service name
     * @param date The date
     * @param forceDownload The force download signal
     * @param requestCode The request code
     * @param title The title
     * @param subscribeButtonEnabled The subscribe button state
     * @param editionMode The edition mode
     */
    fun openOrderWithFlags(
        router: Router?, cid: String?, serviceName: String?, date: String?, forceDownload: Boolean,
        requestCode: Int, title: String? = null, subscribeButtonEnabled: Boolean = true, editionMode: Boolean = false
    ) {
        val bundle = Bundle()
        bundle.putString("new_order_cid", cid)
        bundle.putBoolean("subscribe_button_enabled", subscribeButtonEnabled)
        serviceName?.let { bundle.putString("service_name", it) }
        date?.let { bundle.putString("new_order_date", it) }
        if (forceDownload) bundle.putBoolean("forceDownload", true)
        if (requestCode != -1) bundle.putInt("requestForResult", requestCode)

        title?.let { bundle.putString("title", title) }
        if (editionMode) bundle.putBoolean("edition_mode", editionMode)
        val controller: BaseController
        if (settings.catalogSettings.isNewOrderEnabled) {
            controller = routes.buildOrderController(bundle)
        } else {
            controller = routes.buildCatalogController(bundle)
        }
        router?.pushController(RouterTransaction.with(controller))
    }

    /**
     * Opens controller with order
     * @param router The router
     * @param cid The cid
     * @param serviceName The service name
     * @param date The date
     * @param requestCode The request code
     */
    fun openOrderWithDefaults(router: Router?, cid: String?, serviceName: String?, date: String?, requestCode: Int) {
        openOrderWithFlags(router, cid, serviceName, date, false, requestCode)
    }

    /**
     * Opens controller with order
     * @param router The router
     * @param cid The cid
     * @param serviceName The service name
     * @param date The date
     */
    fun openIssueByDate(router: Router?, cid: String?, serviceName: String?, date: Date?) {
        var formattedDate: String? = null
        date?.let {
            // yyyyMMdd in Locale.US keeps ASCII digits whatever the device locale is. For example,
            // 5 March 2024 becomes "20240305". SimpleDateFormat is not thread-safe, so a new one
            // is made on each call.
            val formatter = SimpleDateFormat("yyyyMMdd", Locale.US)
            formattedDate = formatter.format(it)
        }
        openOrderWithDefaults(router, cid, serviceName, formattedDate, -1)
    }

    /**
     * Opens controller with order
     * @param router The router
     * @param cid The cid
     * @param date The date
     */
    fun openIssueOnDate(router: Router?, cid: String?, date: Date?) {
        var formattedDate: String? = null
        date?.let {
            val formatter = SimpleDateFormat("yyyyMMdd", Locale.US)
            formattedDate = formatter.format(it)
        }
        openOrderWithDefaults(router, cid, null, formattedDate, -1)
    }

    /**
     * Opens bookmarks controller
     * @param router The router
     */
    open fun openBookmarks(router: Router?) {
        val intent = Intent()
        // Passed as an Intent so buildControllerTag can read "mode" and give bookmarks their own
        // tag.
        intent.putExtra("mode", SmartFlow.SmartFlowMode.Bookmarks.name)
        openControllerWithExtras(router, NewsFeedController::class.java, intent)
    }

    /**
     * Opens home page
     * @param router The router
     */
    fun openHome(router: Router?) {
        // Only NewsFeedController understands "mode". Other preview classes get the IS_HOME flag
        // instead.
        val intent = if (routes.previewActivityClass == NewsFeedController::class.java) {
            Intent().putExtra("mode", SmartFlow.SmartFlowMode.TopNews.name)
        } else {
            Intent().putExtra("IS_HOME", true)
        }
        openControllerWithExtras(router, routes.previewActivityClass, intent)
    }

    /**
     * Opens the settings controller on its first section
     * @param router The router
     */
    fun openSettingsSection(router: Router?) {
        val bundle = Bundle()
        bundle.putInt("open_section", 1)
        openControllerWithExtras(router, SettingsFragment::class.java, bundle)
    }

    /**
     * Opens a controller as a dialog when enabled, otherwise as a simple controller
     * @param router The router
     * @param args The arguments
     */
    fun openDialogController(router: Router?, args: Bundle?) {
        if (settings.layoutSettings.useDialogs) {
            val controller: BaseController = routes.buildDialogContentController(args)
            val dialogController = DialogWrapperController(controller)
            val backstack = router?.backstack
            // A dialog already showing the same content class is popped first, so repeated opens
            // replace it instead of stacking.
            if (!backstack.isNullOrEmpty()) {
                val topController = backstack.last().controller()
                // Replace a dialog that already shows the same kind of controller
                if (topController is DialogWrapperController &&
                    topController.childController?.javaClass == controller.javaClass
                ) {
                    router?.popCurrentController()
                }
            }
            router?.let {
                val transaction = RouterTransaction.with(dialogController)
                RouterTransition.showDialogs(this, true, transaction, it, transaction)
            }
        } else {
            openSimpleController(router, args)
        }
    }

    /**
     * Opens a url in a custom tab
     * @param context The context
     * @param url The url
     */
    open fun launchExternalWebViewer(context: Context?, url: String?) {
        val intent = Intent("android.intent.action.VIEW")
        // A freshly built intent never has this extra, so the null session binder is always added.
        // The binder entry marks the VIEW intent as a custom tab request.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val bundle = Bundle()
            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(bundle)
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
        // An empty bundle is merged in, which adds no extras.
        intent.putExtras(Bundle())
        try {
            // A null context throws here and is caught, so the call only logs the failure. A null
            // url gives Uri.parse a null and is handled the same way. A missing browser is logged
            // through the same catch.
            val launchContext = context!!
            intent.data = Uri.parse(url)
            launchContext.startActivity(intent, null)
        } catch (e: Exception) {
            AppLog.logThrowable("launchExternalWebViewer", e)
        }
    }

    /**
     * Opens section by name
     * @param router The router
     * @param sectionName The section name
     */
    abstract fun openSectionByName(router: Router?, sectionName: String?)

    /**
     * Opens smart flow controller
     * @param router The router
     * @param cid The cid
     * @param collection The collection
     * @param currentCid The current cid
     */
    abstract fun openCollection(router: Router?, cid: String?, collection: Collection?, currentCid: String?)

    /**
     * Creates the push change handler for the issues controller
     * @param forward Whether forward or backward
     */
    abstract fun createRootPushTransaction(forward: Boolean): ControllerChangeHandler

    /**
     * Opens issues with default options
     * @param context The context
     */
    fun openDefault(context: Context) {
        openIssuesFromContext(context)
    }

    /**
     * Opens the login controller
     * @param router The router
     */
    fun openDefaultController(router: Router?) {
        routes.loginActivityClass?.let { openControllerClass(router, it) }
    }

    /**
     * Opens the login controller with intent extras
     * @param router The router
     * @param extra The extra intent extras
     */
    fun openDefaultWithIntent(router: Router?, extra: Intent?) {
        routes.loginActivityClass?.let { openControllerWithExtras(router, it, extra) }
    }

    /**
     * Gets top controller from the router backstack
     * @param router The router
     *
     * @return The controller
     */
    fun getTopController(router: Router?): Controller? {
        var controller: Controller? = null
        if (router != null) {
            if (router.backstackSize > 0) {
                // The top of the stack is the last backstack entry. An empty or null router gives
                // null.
                val backstackIndex = router.backstackSize - 1
                controller = router.backstack[backstackIndex].controller()
            }
        }
        return controller
    }

    /**
     * Gets controller key for a tag
     * @param controller The controller
     *
     * @return String
     */
    fun getControllerKey(controller: Controller): String {
        return buildControllerTag(
            controller.javaClass,
            when (controller) {
                is BaseController -> controller.initialArg
                else -> controller.args
            }
        )
    }

    /**
     * Opens issues with options
     * @param router The router
     * @param downloadsFragment Whether to open the local store
     * @param openBookmarks Whether to open bookmarks
     * @param response The response
     */
    fun openIssuesWithOptions(router: Router?, downloadsFragment: Boolean, openBookmarks: Boolean, response: GetIssuesResponse?) {
        val args = Bundle()
        args.putBoolean("toLocalStore", downloadsFragment)
        args.putBoolean("open_bookmarks", openBookmarks)
        args.putParcelable("get_issues_result", response)
        pushController(router, args, -1)
    }

    /**
     * Push controller
     * @param router The router
     * @param args The arguments
     * @param requestCode The request code
     */
    fun pushController(router: Router?, args: Bundle?, requestCode: Int) {
        var args = args

        if (requestCode != -1) {
            if (args == null) {
                args = Bundle()
            }
            args.putInt("requestForResult", requestCode)
        }
        val controller: BaseController = routes.buildLoginController(args)
        router?.let {
            val transaction = RouterTransaction.with(controller)
            transaction.pushChangeHandler(createRootPushTransaction(true))
            router.pushController(transaction)
        }
    }

    /**
     * Opens service issues
     * @param router The router
     * @param service The service
     */
    fun openServiceIssues(router: Router?, service: Service?) {
        val args = Bundle()
        if (service != null) {
            args.putLong("service_id", service.serviceId)
        }

        openControllerWithExtras(router, routes.homeActivityClass, args)
    }

    open fun buildControllerTag(controllerClass: Class<*>, arg: Any?): String {
        // The tag is the class hash code plus the hash code of a suffix string, printed as a
        // decimal number. The suffix is empty except for NewsFeedController with an Intent
        // argument, where it is the "mode" extra or TopNews when absent. This keeps bookmarks and
        // top news in separate tags. The sum may overflow Int and wrap, which is still a stable
        // value. Two different classes can in principle produce the same tag.
        val extra: String = (controllerClass.hashCode() + when {
            controllerClass == NewsFeedController::class.java && arg is Intent
                -> arg.getStringExtra("mode") ?: SmartFlow.SmartFlowMode.TopNews.name
            else -> ""
        }.hashCode()).toString()
        return extra
    }

    /**
     * Creates push transaction
     * @param forward Whether forward or backward
     *
     * @return The change handler
     */
    fun createPushTransaction(forward: Boolean): ControllerChangeHandler {
        // The handler flag is the inverse of forward.
        return VerticalChangeHandler(!forward)
    }

    /**
     * Creates pop transaction
     * @param forward Whether forward or backward
     *
     * @return The change handler
     */
    fun createPopTransaction(forward: Boolean): ControllerChangeHandler {
        // Tablets get scale and fade, phones slide horizontally. The boolean is inverted because
        // the handlers take the opposite meaning of forward.
        return if (DensityUtils.isTablet()) ScaleFadeTransition(!forward) else HorizontalChangeHandler(!forward)
    }

    /**
     * Opens the destination screen named in args for a result, as openWithTransitions does
     * @param router The router
     * @param args The arguments
     * @param requestCode The request code
     */
    fun openForResult(router: Router?, args: Bundle, requestCode: Int): BaseController {
        return openWithTransitions(router, args, requestCode)
    }


    /**
     * Opens a url outside the app, under the name most callers use
     * @param context The context
     * @param url The url
     */
    open fun openExternalWebViewer(context: Context?, url: String?) {
        launchExternalWebViewer(context, url)
    }

    /**
     * Opens the subscriptions catalog
     * @param router The router
     */
    fun onSubscriptionsCatalogSelected(router: Router?) {
        openControllerWithExtras(router, routes.subscriptionsCatalogClass, Bundle())
    }

    /**
     * Opens the customer service page
     * @param router The router
     */
    fun showCustomerServiceFragment(router: Router?) {
        openControllerClass(router, routes.customerServiceClass)
    }

    /**
     * Opens the about page
     * @param router The router
     */
    fun openAbout(router: Router?) {
        openControllerClass(router, routes.aboutClass)
    }

    /**
     * Opens the settings
     * @param router The router
     */
    fun openSettings(router: Router?) {
        openControllerClass(router, routes.settingsActivityClass)
    }

    /**
     * Opens the sign in screen as a dialog; its result comes back under requestCode
     * @param router The router
     * @param args The arguments
     * @param requestCode The request code
     */
    fun showLogin(router: Router?, args: Bundle, requestCode: Int) {
        if (requestCode != -1) {
            args.putInt("requestForResult", requestCode)
        }
        val controller = routes.buildSignInController(args)
        val dialogController = DialogWrapperController(controller)
        router?.let {
            val transaction = RouterTransaction.with(dialogController)
            RouterTransition.showDialogs(this, true, transaction, it, transaction)
        }
    }

    /**
     * Opens the home tab: top news where the home screen is the news feed, the home hub otherwise
     * @param router The router
     */
    fun openTopNewsOrHome(router: Router?) {
        openHome(router)
    }

    /**
     * Opens the catalog tab
     * @param router The router
     */
    fun openCatalog(router: Router?) {
        openControllerWithExtras(router, routes.catalogActivityClass, null)
    }

    /**
     * Opens the main screen, the one pushController opens
     * @param router The router
     * @param args The arguments
     */
    fun openMainScreen(router: Router?, args: Bundle?) {
        pushController(router, args, -1)
    }

    /**
     * Opens the sign in screen on the activity's router; its result comes back under requestCode
     * @param activity The activity
     * @param requestCode The request code
     */
    fun openAuthorization(activity: Activity?, requestCode: Int) {
        showLogin(getRouter(activity), Bundle(), requestCode)
    }

    /**
     * Opens the collections popup anchored to a view, as openFavoritesController does
     * @param view The anchor view
     * @param router The router
     * @param bundle Arguments which will be passed to controller
     * @param requestCode The request code
     */
    fun openWithView(view: View?, router: Router?, bundle: Bundle, requestCode: Int): BaseController {
        return openFavoritesController(view, router, bundle, requestCode)
    }

    /**
     * Opens the order screen of a publication for subscribing, on a given issue date when set
     * @param router The router
     * @param cid The cid
     * @param titleAlias The title shown when no picker title is given
     * @param specificIssueDate The issue date as yyyyMMdd
     * @param picker The title of the issue picker
     */
    fun openSubscribeOrder(
        router: Router?, cid: String?, titleAlias: String?, specificIssueDate: String?,
        isTransitional: Boolean, contentType: Int, picker: String?,
        openWarningAlreadyPurchasedDialog: Boolean, shortForm: Boolean
    ) {
        openOrderWithFlags(router, cid, null, specificIssueDate, false, -1, picker ?: titleAlias)
    }

    /**
     * Opens an issue of a publication on a date, as openIssueOnDate does
     * @param router The router
     * @param cid The cid
     * @param date The date
     */
    fun openIssue(router: Router?, cid: String?, date: Date?) {
        openIssueOnDate(router, cid, date)
    }

    /**
     * Opens an issue of a publication, as openOrderWithDefaults does
     * @param router The router
     * @param cid The cid
     * @param serviceName The service name
     * @param date The date as yyyyMMdd
     * @param requestCode The request code
     */
    fun openIssue(router: Router?, cid: String?, serviceName: String?, date: String?, requestCode: Int) {
        openOrderWithDefaults(router, cid, serviceName, date, requestCode)
    }

    /**
     * Opens the sign in screen on a router with arguments, as showLogin does
     * @param router The router
     * @param args The arguments
     * @param requestCode The request code
     */
    fun openAuthorization(router: Router?, args: Bundle, requestCode: Int) {
        showLogin(router, args, requestCode)
    }

    /**
     * Opens the purchase of a subscription, as openSubscriptionNoIssues does
     */
    fun openSubscriptionPurchase(
        router: Router?, subscription: Subscription?,
        billingData: BillingInfoUiData?, service: Service?, navigateToTrial: Boolean, requestCode: Int
    ) {
        openSubscriptionNoIssues(router, subscription, billingData, service, navigateToTrial, requestCode)
    }

    /**
     * Opens a controller class, as openControllerClass does
     * @param router The router
     * @param controllerClass The controller class
     */
    fun openController(router: Router?, controllerClass: Class<*>) {
        openControllerClass(router, controllerClass)
    }

    /**
     * Shows publications for a filter, as openCatalogOrHome does
     */
    fun showPublications(router: Router?, requestCode: Boolean, filter: NewspaperFilter?, openMode: Boolean) {
        openCatalogOrHome(router, requestCode, filter, openMode)
    }

    /**
     * Opens the catalog for a filter: its publications only, or with categories too
     * @param router The router
     * @param filter The filter
     * @param showCategories Whether categories are shown
     * @param showPublications Whether only publications are shown
     */
    fun openCatalog(router: Router?, filter: NewspaperFilter?, showCategories: Boolean, showPublications: Boolean) {
        openCatalogOrHome(router, false, filter, showPublications)
    }

    /**
     * Opens the order screen of one newspaper
     * @param router The router
     * @param cid The cid
     * @param args Extra arguments; the order screen takes none
     */
    fun openNewspaper(router: Router?, cid: String?, args: Bundle?) {
        openOrderWithDefaults(router, cid, null, null, -1)
    }

    /**
     * Pushes the account's device management, as openDetailController does
     */
    fun pushAccountController(router: Router?, args: Bundle?): AppComponentBase {
        return openDetailController(router, args)
    }

    /**
     * Opens the sign in of a service, as openServiceController does
     */
    fun showLogin(router: Router?, serviceId: Long?): LoginController {
        return openServiceController(router, serviceId)
    }

    /**
     * Opens the start page, the one openRootController opens
     * @param router The router
     */
    fun showStartPage(router: Router?) {
        openRootController(router)
    }

    /**
     * Opens the e-mail consent dialog (offered after a sign-in or sign-up) on the given router and
     * returns its controller, so the caller can listen for its dismissal.
     */
    fun openEmailConsent(router: Router?, args: Bundle?, requestCode: Int): BaseController {
        var args = args
        if (requestCode != -1) {
            if (args == null) {
                args = Bundle()
            }
            args.putInt("requestForResult", requestCode)
        }
        val controller = app.account3.EmailConsentController(args)
        val transaction = RouterTransaction.with(DialogWrapperController(controller))
        transaction.pushChangeHandler(createPushTransaction(true))
        router?.pushController(transaction)
        return controller
    }

    /**
     * Opens a url outside the app, as openExternalWebViewer does
     * @param activity The activity
     * @param url The url
     */
    fun openUrl(activity: Activity?, url: String?) {
        openExternalWebViewer(activity, url)
    }

    /**
     * Opens the sign in screen on the router behind a context
     * @param context The context
     */
    fun openSignIn(context: Context?) {
        showLogin(getRouter(context), Bundle(), -1)
    }

    /** Opens the issues of an account, as openTrialIssues does. */
    fun showIssuesDialog(router: Router?, getIssuesResult: GetIssuesResponse?, navigateToTrial: Boolean) {
        openTrialIssues(router, getIssuesResult, navigateToTrial)
    }

    /** Opens the subscription dialog, as openSubscriptionNoIssues does. */
    fun openDialog(
        router: Router?, subscription: Subscription?,
        billingData: BillingInfoUiData?, service: Service?, navigateToTrial: Boolean, requestCode: Int
    ) {
        openSubscriptionNoIssues(router, subscription, billingData, service, navigateToTrial, requestCode)
    }

    /** Opens the publications of a filter, as openFilteredCatalog does. */
    fun openPublicationsList(router: Router?, filter: NewspaperFilter, isOfflineReading: Boolean, editionMode: Boolean) {
        openFilteredCatalog(router, filter, isOfflineReading, editionMode)
    }

    /** Opens a controller class, as openControllerClass does. */
    fun openScreen(router: Router?, controllerClass: Class<*>) {
        openControllerClass(router, controllerClass)
    }

    /** Opens the payment screen, as a dialog where dialogs are used, as openDialogController does. */
    fun openPaymentDialog(router: Router?, args: Bundle?) {
        openDialogController(router, args)
    }

    /** Opens the service subscription, as pushServiceSubscription does. */
    fun openSubscriptionFlow(router: Router?, args: Bundle, requestCode: Int) {
        pushServiceSubscription(router, args, requestCode)
    }

    /** Opens the landing screen, the home screen openHome opens. */
    fun openLanding(router: Router?) {
        openHome(router)
    }

    /** The change handler a dialog is pushed with, as createPushTransaction gives it. */
    fun createChangeHandler(forward: Boolean): ControllerChangeHandler {
        return createPushTransaction(forward)
    }

    /**
     * Opens the trial details screen of the route table with the given arguments ("is_long" asks
     * for its long form), pushed as the trial banner's details action pushes it
     * @param router The router
     * @param args The arguments
     */
    fun openRoutedController(router: Router?, args: Bundle?) {
        val controller: BaseController = routes.createTrialDetailsController(args)
        router?.pushController(RouterTransaction.with(controller).pushChangeHandler(createChangeHandler(true)))
    }

    /**
     * Opens the sign in screen on the router behind a context; its result comes back under
     * requestCode
     * @param context The context
     * @param requestCode The request code
     */
    fun openSignInForResult(context: Context?, requestCode: Int) {
        showLogin(getRouter(context), Bundle(), requestCode)
    }

    /** Opens the url from any context, as the legal links of a text view do. */
    fun openUrl(context: Context?, url: String?) {
        openExternalWebViewer(context, url)
    }

    /** Opens search with a prepared request (its extras say what to look for and where). */
    fun openSearch(router: Router?, intent: Intent) {
        // With search disabled, this call does nothing at all, as for a plain query.
        if (AuthManagerLookup.getServiceLocator("ServiceLocator.getInstance()").featureFlags.isSearchEnabled) {
            openControllerWithExtras(router, routes.mainActivityClass, intent)
        }
    }

    /**
     * Opens the sign in screen as the root of the router; after signing in it goes on to the local
     * store or the bookmarks when asked, as openIssuesWithOptions does.
     */
    fun openSignIn(router: Router?, toLocalStore: Boolean, openBookmarks: Boolean, getIssuesResult: GetIssuesResponse?) {
        openIssuesWithOptions(router, toLocalStore, openBookmarks, getIssuesResult)
    }

    /** Opens the onboarding screen the intro offers, for a result, as openWithTransitions does. */
    fun openDialog(router: Router?, args: Bundle, requestCode: Int): BaseController {
        return openWithTransitions(router, args, requestCode)
    }
}
// endregion Navigation and Screen Navigation
