package app.navigation4

import android.os.Bundle
import app.articledetail.BaseController
import app.device.AppSettings
import com.bluelinelabs.conductor.Controller
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * The route table of the navigation: the route names carried in the "forceOpenViewController"
 * extra, and the screen classes and controllers behind each route. Screens are named by class
 * name and built by reflection through their Bundle constructor, so the table does not tie the
 * navigation to every screen at compile time.
 */
class ViewControllerFactory(configuration: AppSettings) {

    companion object {
        const val ROUTE_PUBLICATIONS = "publications"
        const val ROUTE_SIGN_IN = "sign_in"
        const val ROUTE_HOTSPOT_MAP = "hotspot_map"
        const val ROUTE_SMART_FLOW = "smart_flow"
        const val ROUTE_ORDER = "order"
        const val ROUTE_CAMPAIGN = "campaign"
        const val ROUTE_ACCOUNT_DETAILS = "account_details"

        private const val MAIN = "com.evsanor.pressreader.android.oem.Main"
        private const val DOCUMENT_READER = "com.evsanor.pressreader.android.documents.DocumentReaderActivity"
        private const val PAGE_READER = "com.evsanor.pressreader.android.NewspaperView"
        private const val LIBRARY_HUB = "app.ui.HomeController"
        private const val AUTHORIZATION = "app.account3.AuthorizationController"
        private const val LOCAL_STORE_HUB = "app.publications.LocalStoreHubController"
        private const val NEWS_FEED = "app.articledetail.NewsFeedController"
        private const val SETTINGS = "app.articledetail.SettingsFragment"
        private const val SEARCH = "app.publications.SearchController"
        private const val PUBLICATIONS_HUB = "app.publications.PublicationsHubViewController"
        private const val PUBLICATIONS_LIST = "app.publications.PublicationsListController"
        private const val MY_LIBRARY = "app.ui.MyLibraryFragment"
        private const val MORE = "app.ui.MoreController"
        private const val HOME = "app.home2.HomeController"
        private const val POPUP = "app.articledetail.PopupController"
        private const val PAYMENT = "app.payment2.PaymentFragment"
        private const val REGISTRATION = "registration2.RegistrationController"
        private const val BILLING_INFO = "app.account.ui.BillingInfoFragment"
        private const val PAYMENT_CONFIRMATION = "app.articledetail.PaymentConfirmationController"
        private const val SUBSCRIPTION_LIST = "app.account.ui.SubscriptionPlansController"
        private const val COLLECTIONS = "app.collections.CollectionsFragment"
        private const val CHANNELS = "app.channels.ChannelsDialogFragment"
        private const val RADIO = "app.radio4.RadioViewController"
        private const val ONBOARDING = "app.catalog3.OemOnboardingFragment"
        private const val ONBOARDING_FINISHED = "app.onboarding2.OnboardingFinishedFragment"
        private const val PUBLICATION_DETAILS = "app.publications.PublicationDetailsController"
        private const val ORDER = "app.ui.OrderFragment"
        private const val ONBOARDING_INTRO = "app.onboarding.OnboardingIntroController"
        private const val PROFILE_EDITOR = "app.account2.EditPersonalInfoController"
        private const val ACCOUNT_EDITOR = "app.account2.ChangePasswordController"
        private const val TRIAL_DETAILS = "fenmeren.FenmeRenFragment"
        private const val SUBSCRIPTIONS_CATALOG = "app.account.ui.CatalogFragment"
        private const val CUSTOMER_SERVICE = "app.account.ui.CustomerServiceFragment"
        private const val ABOUT = "app.articledetail.AboutFragment"
    }

    // Route names
    val defaultTitle: String = ROUTE_SIGN_IN
    val primaryTag: String = ROUTE_PUBLICATIONS
    val startTag: String = ROUTE_HOTSPOT_MAP
    val defaultTag: String = ROUTE_SMART_FLOW
    val urlKey: String = ROUTE_ORDER
    val bundleKey: String = ROUTE_CAMPAIGN
    val secondaryTag: String = ROUTE_ACCOUNT_DETAILS

    fun publicationsView(): String = ROUTE_PUBLICATIONS
    val newsfeedRoute: String = ROUTE_SMART_FLOW
    val myLibraryRoute: String = "my_library"
    val localStoreRoute: String = "local_store"
    fun signInView(): String = ROUTE_SIGN_IN
    fun hotspotMapView(): String = ROUTE_HOTSPOT_MAP
    fun smartFlowView(): String = ROUTE_SMART_FLOW
    fun campaignView(): String = ROUTE_CAMPAIGN
    fun orderView(): String = ROUTE_ORDER

    /** A download is an order screen opened with the forceDownload extra. */
    fun downloadView(): String = ROUTE_ORDER

    /** Class name of the popup a preview is shown in; the screen below it is compared instead. */
    val previewDialogController: String = POPUP

    // Screen classes
    val detailActivityClass: Class<*> get() = classOf(DOCUMENT_READER)
    /** The page reader an issue opens in (createIssueIntent). */
    val listActivityClass: Class<*> get() = classOf(PAGE_READER)
    /** The publications hub, opened with a link's filters, search text or document id. */
    val loginActivityClass: Class<*>? get() = classOf(PUBLICATIONS_HUB)
    /** The My Library hub: the downloaded issues and the bookmarks. */
    val readerActivityClass: Class<*> get() = classOf(LIBRARY_HUB)
    val previewActivityClass: Class<*> get() = classOf(NEWS_FEED)
    val settingsActivityClass: Class<*> get() = classOf(SETTINGS)
    val mainActivityClass: Class<*> get() = classOf(SEARCH)
    val homeActivityClass: Class<*> get() = classOf(PUBLICATIONS_HUB)
    val articleActivityClass: Class<*> get() = classOf(MY_LIBRARY)
    val viewerActivityClass: Class<*> get() = classOf(MORE)
    val subscriptionsCatalogClass: Class<*> get() = classOf(SUBSCRIPTIONS_CATALOG)
    val customerServiceClass: Class<*> get() = classOf(CUSTOMER_SERVICE)
    val aboutClass: Class<*> get() = classOf(ABOUT)
    val catalogActivityClass: Class<*> get() = classOf(LOCAL_STORE_HUB)
    val localStoreController: Class<*>? get() = classOf(LOCAL_STORE_HUB)

    fun localStoreControllerClass(): Class<*>? = localStoreController

    fun downloaded(): Class<*> = classOf(MY_LIBRARY)

    /** The screen the app starts on: the home screen. */
    val startScreenClass: Class<*>? get() = previewActivityClass

    fun homeControllerClass(): Class<*> = classOf(HOME)

    // Controllers
    /** The sign-in screen, with the flags its openers pass (toLocalStore, open_bookmarks, sign-up). */
    fun buildLoginController(args: Bundle?): BaseController = create(AUTHORIZATION, args)

    fun buildSignInController(args: Bundle?): BaseController = create(AUTHORIZATION, args)

    fun buildArticleDetailsController(args: Bundle?): BaseController = create(PAYMENT, args)

    fun buildDialogContentController(args: Bundle?): BaseController = create(PAYMENT, args)

    fun buildAccountController(args: Bundle?): BaseController = create(REGISTRATION, args)

    fun createAccount(args: Bundle?): BaseController = buildAccountController(args)

    fun createController(args: Bundle?): BaseController = buildAccountController(args)

    fun buildBillingController(args: Bundle?): BaseController = create(BILLING_INFO, args)

    /** The confirmation of a plan, bundle or issue to buy (the selected one in the arguments). */
    fun buildSubscriptionController(args: Bundle?): BaseController = create(PAYMENT_CONFIRMATION, args)

    /** The plans to pick one from, the pick the screen's result. */
    fun buildSubscriptionListController(args: Bundle?): BaseController = create(SUBSCRIPTION_LIST, args)

    fun buildEventsController(args: Bundle?): BaseController = create(COLLECTIONS, args)

    fun buildSelectController(args: Bundle?): BaseController = create(CHANNELS, args)

    fun createPublicationsList(args: Bundle?): BaseController = create(CHANNELS, args)

    fun buildBlankController(args: Bundle?): BaseController = create(RADIO, args)

    fun buildMainController(args: Bundle?): BaseController = create(ONBOARDING, args)

    fun createOnboardingIntro(args: Bundle?): BaseController = create(ONBOARDING_INTRO, args)

    fun createProfileEditor(args: Bundle?): BaseController = create(PROFILE_EDITOR, args)

    /** The password (and missing e-mail) editor of the account screen. */
    fun createAccountEditor(args: Bundle?): BaseController = create(ACCOUNT_EDITOR, args)

    fun createTrialDetailsController(): BaseController =
        classOf(TRIAL_DETAILS).getConstructor().newInstance() as BaseController

    /** The new order screen when enabled (ScreenNavigator decides), the older one otherwise. */
    fun buildOrderController(args: Bundle?): BaseController = create(PUBLICATION_DETAILS, args)

    fun buildCatalogController(args: Bundle?): BaseController = create(ORDER, args)

    /**
     * Home of the app; the flag is the "no_feed" argument the home controller reads.
     */
    fun buildHomeController(noFeed: Boolean): Controller {
        val args = Bundle()
        args.putBoolean("no_feed", noFeed)
        return create(HOME, args)
    }

    fun buildNewspaperListController(filter: NewspaperFilter?, openMode: Boolean): Controller {
        val args = Bundle()
        args.putParcelable("filter", filter)
        args.putBoolean("open_mode", openMode)
        return create(PUBLICATIONS_LIST, args)
    }

    fun buildFilteredCatalogController(filter: NewspaperFilter, isOfflineReading: Boolean, editionMode: Boolean): Controller {
        val args = Bundle()
        args.putParcelable("filter", filter)
        args.putBoolean("offline_reading", isOfflineReading)
        args.putBoolean("edition_mode", editionMode)
        return create(PUBLICATIONS_LIST, args)
    }

    /**
     * The controller shown for an onboarding destination: the "onboarding finished" banner screen
     * tagged with it. Null when the screen cannot be built.
     */
    fun findController(destination: String?): BaseController? {
        return try {
            classOf(ONBOARDING_FINISHED).getConstructor(String::class.java).newInstance(destination) as BaseController
        } catch (e: ReflectiveOperationException) {
            null
        }
    }

    private fun classOf(name: String): Class<*> = Class.forName(name)

    private fun create(name: String, args: Bundle?): BaseController {
        return classOf(name).getConstructor(Bundle::class.java).newInstance(args) as BaseController
    }

    fun createTrialDetailsController(args: Bundle?): BaseController = create(TRIAL_DETAILS, args)

    /** The paywall onboarding shows when the reader's access has run out. */
    fun createPaywall(args: Bundle?): BaseController = create("paywall.PaywallController", args)
}
