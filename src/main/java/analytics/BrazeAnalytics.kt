/*
 * Sends app analytics to Braze and keeps the Braze user's identity and profile attributes in step
 * with the app's services. Construction starts the work: it requests a geofence refresh, hooks up
 * push-token registration, syncs the default service and subscribes to event-bus messages that
 * trigger more user and linked-service syncs. Each tracked action that is not empty becomes a
 * named custom event through logEvent, which first checks the Braze filter config. Attribute
 * writes go through putIfChanged, which keeps the last sent value in private preferences so that
 * unchanged values are not sent again. Switching the Braze user clears that cache.
 */
package analytics

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import analytics2.AnalyticsEvents
import analytics2.AnalyticsEvents.BannerAction
import analytics2.AnalyticsEvents.BannerTab
import analytics2.AnalyticsEvents.BannerType
import analytics2.AnalyticsEvents.PurchaseItem
import analytics2.AnalyticsEvents.SearchTab
import analytics2.AnalyticsEvents.ShareContentType
import analytics2.SponsorEvents
import app.access.ServiceRepository
import app.article.Article
import app.catalog2.SubscriptionApi
import app.catalog2.UserAccountApi
import app.sponsor.Mirovik
import com.appboy.Appboy
import com.appboy.enums.NotificationSubscriptionType
import com.appboy.models.outgoing.AppboyProperties
import com.google.firebase.messaging.FirebaseMessaging
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import com.evsanor.pressreader.android.push.GcmListener
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import app.rx.EventBus
import stateevents.AccountSettingChangedEvent
import stateevents.ServiceChangedEvent
import stateevents.ServicePair
import braze.BrazeConfigProvider as EventFilters
import hotspot.HotspotManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import java.util.Date
import messaging.FcmTokenCompleteListener

/**
 * Implements both event interfaces, but many overrides have empty bodies and send nothing. The
 * constructor has side effects: it subscribes to the event bus and loads hotspot data. Creating a
 * second instance would add a second set of subscriptions.
 */
class BrazeAnalytics(
    @JvmField val context: Context,
    private val services: ServiceRepository,
    private val hotspotManager: HotspotManager,
    private val eventFilters: EventFilters
) : AnalyticsEvents, SponsorEvents {
    /**
     * The shared Braze instance that every user change, attribute write and custom event goes to.
     */
    @JvmField val appboy: Appboy = Appboy.getInstance(context)
    /**
     * Holds the last value sent for each attribute (for example "email" or "LinkedServices") plus
     * the "userWasChange" flag. syncUser wipes it whenever the Braze user changes, so all
     * attributes are sent again to the new user.
     */
    private val storage: SharedPreferences = context.getSharedPreferences("BrazeStorage", Context.MODE_PRIVATE)

    init {
        // Runs on a fresh thread. Both the result and any error are ignored by the empty
        // subscriber.
        Single.fromCallable { appboy.requestGeofenceRefresh() }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _, _ -> }

        // One registrar is shared by two sources: push-message callbacks from GcmListener and the
        // completion of the Firebase token request. It also shares the same preferences as this
        // class.
        val reader = PushTokenRegistrar(context, storage)
        GcmListener.addPushMessageListener(reader)
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenCompleteListener(reader))

        // The initial sync only happens when a default service exists. Later syncs come from the
        // bus subscriptions below.
        services.defaultService?.let { syncUser(it) }
        // A ServicePair whose first service is trial-eligible gets a full user sync. Every
        // ServicePair also triggers the linked-services sync on the next line. For an eligible
        // pair, that sync therefore runs twice, but putIfChanged drops the second write because
        // the value is unchanged.
        EventBus.observe(ServicePair::class.java)
                .filter { it.first.isTrialEligible }
                .subscribe { syncUser(it.first) }
        EventBus.observe(ServicePair::class.java).subscribe { syncLinkedServices() }
        // Only forced service changes refresh the linked-services list. Unforced ones are ignored
        // here.
        EventBus.observe(ServiceChangedEvent::class.java).filter { it.forced }.subscribe { syncLinkedServices() }
        EventBus.observe(AccountSettingChangedEvent::class.java).subscribe { syncUser(it.service) }

        // A mirovik change updates attributes on whoever is the current user at that moment; with
        // no user it is dropped.
        hotspotManager.loadMirovik(object : HotspotManager.HotspotListener {
            override fun accept(mirovik: Any?) {
                // The listener receives an untyped value. Anything that is not a Mirovik throws
                // ClassCastException at this cast.
                mirovik as Mirovik
                appboy.currentUser?.let { user ->
                    user.setCustomUserAttribute("HotspotID", mirovik.id.takeIf { !it.isNullOrEmpty() } ?: "0")
                    user.setCustomUserAttribute("HotspotCategory", mirovik.industry.takeIf { !it.isNullOrEmpty() } ?: "0")
                }
            }
        })

    }

    /**
     * Braze's user id is the service timestamp as text; for example, timestamp 1700 gives "1700".
     * The user is switched only after a sign-in has been seen, meaning this service is registered
     * or an earlier switch set the flag. After the first switch, even an unregistered service with
     * a different timestamp moves Braze to a new user.
     */
    private fun syncUser(service: Service) {
        val userId = service.timestamp.toString()
        val hasSignedIn = service.isRegisteredUser || storage.getBoolean("userWasChange", false)

        if (appboy.currentUser?.userId != userId && hasSignedIn) {
            appboy.changeUser(userId)
            // clear() also removes the flag, so it is written back in the same edit. Clearing
            // forces every later putIfChanged to send its value to the new user.
            storage.edit {
                clear()
                putBoolean("userWasChange", true)
            }
        }

        syncLinkedServices()

        // Profile and subscription attributes are written only when Braze has a current user. The
        // user is captured here, so late async results still go to that user even if a switch
        // happens in the meantime.
        appboy.currentUser?.let { currentUser ->
            UserAccountApi.fetchProfile(service)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BiConsumer { info, _ ->
                        info?.let { userInfo ->
                            putIfChanged(storage, "firstName", userInfo.firstName) {
                                currentUser.setFirstName(userInfo.firstName)
                            }
                            putIfChanged(storage, "lastName", userInfo.lastName) {
                                currentUser.setLastName(userInfo.lastName)
                            }
                            putIfChanged(storage, "email", userInfo.email) {
                                currentUser.setEmail(userInfo.email)
                            }

                            // The cache stores the opt-in as text ("true"/"false") while Braze
                            // gets the typed value, so the comparison works on the string form.
                            putIfChanged(storage, "casl", userInfo.caslOptIn.toString()) {
                                currentUser.setCustomUserAttribute("casl", userInfo.caslOptIn)
                            }

                            // Push counts as opted in only if app notifications are enabled. On
                            // Android O and later, the app's channel must also not be set to
                            // IMPORTANCE_NONE. For example, enabled notifications with a muted
                            // channel report UNSUBSCRIBED.
                            var pushOptIn = NotificationManagerCompat.from(context).areNotificationsEnabled()

                            if (pushOptIn && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val notificationManager =
                                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                val channel = notificationManager
                                        .getNotificationChannel("com.evsanor.pressreader.android.channel")
                                pushOptIn = channel.importance != NotificationManager.IMPORTANCE_NONE
                            }

                            putIfChanged(storage, "push_enabled", pushOptIn.toString()) {
                                currentUser.setPushNotificationSubscriptionType(
                                        if (pushOptIn) NotificationSubscriptionType.OPTED_IN
                                        else NotificationSubscriptionType.UNSUBSCRIBED
                                )
                            }
                        }
                    })
            // Unlike the profile fields, subscription attributes skip the cache and are written on
            // every sync. This subscription has no observeOn, and errors are ignored.
            SubscriptionApi.loadSubscription(service)
                    .subscribe { state, _ ->
                        state?.run {
                            currentUser.setCustomUserAttribute("SubscriptionName", userToken)
                            currentUser.setCustomUserAttribute("SubscriptionType", subscriptionCountry)
                        }
                    }
        }

    }

    /**
     * The list is stored as a comma-joined string of service names. For example, services A and B
     * give "A,B", which is compared to the cached value before the array is sent. A change in
     * order also counts as a change.
     */
    private fun syncLinkedServices() {
        appboy.currentUser?.let { currentUser ->
            val services = services.allServices.map { it.name }
            putIfChanged(
                    storage,
                    "LinkedServices",
                    services.joinToString(",")) {
                currentUser.setCustomAttributeArray("LinkedServices", services.toTypedArray())
            }
        }
    }


    /**
     * Whether an event is enabled is decided in order: the per-event rule under "braze" first,
     * then the "braze" switch, then true when no config exists. For example, if "braze" is
     * disabled but "PR_Search" is enabled, PR_Search is still logged.
     */
    private fun logEvent(name: String, params: HashMap<String, Any?>? = null) {
        val brazeRules = eventFilters.filters["braze"]
        val enabled = brazeRules?.eventRules()?.get(name)?.isEnabled
                ?: brazeRules?.isEnabled
                ?: true

        if (enabled) {
            // With no params, a null property bundle is passed. Otherwise each value keeps its
            // Braze type where one matches. Any other type is sent as its toString(), and null is
            // sent as "".
            val bundle = params?.let {
                AppboyProperties().apply {
                    for ((key, value) in it) {
                        when (value) {
                            is Long -> addProperty(key, value)
                            is Int -> addProperty(key, value)
                            is Boolean -> addProperty(key, value)
                            is Date -> addProperty(key, value)
                            is String -> addProperty(key, value)
                            is Double -> addProperty(key, value)
                            else -> addProperty(key, value?.toString() ?: "")
                        }
                    }

                }
            }

            appboy.logCustomEvent(name, bundle)
        }
    }

    companion object {
        // Stores the value and runs the block only when it differs from the stored one
        fun putIfChanged(storage: SharedPreferences, key: String?, value: String?, block: () -> Unit) {
            if (storage.getString(key, null) != value) {
                storage.edit { putString(key, value) }
                block()
            }
        }

    }

    override fun trackAccountsScreen(activity: Activity) {
        logEvent("PR_Accounts")
    }

    /**
     * Overrides with empty bodies, like this one, send nothing to Braze.
     */
    override fun trackSplashScreen(activity: Activity) {
    }

    override fun trackTrialSubscriptionStarted() {
    }

    override fun trackTranslate(lang1: String, lang2: String) {
        logEvent(
                "PR_Translate",
                hashMapOf("from" to lang1, "to" to lang2)
        )
    }

    override fun trackMainMenuItem(e: String) {
        logEvent(
                "PR_Main_Menu",
                hashMapOf("selection" to e)
        )
    }

    override fun trackBannerShown(card: BannerType, action: BannerAction, context: BannerTab) {
        logEvent(
                "PR_Banner",
                hashMapOf("card" to card.value,
                        "action" to action.value,
                        "context" to context.value)
        )
    }

    override fun trackContentShared(contentType: ShareContentType, title: String) {
        logEvent(
                "PR_Shared",
                hashMapOf("content" to contentType.name,
                        "title" to title)
        )
    }

    override fun trackStoriesNavigation(category: String, action: String, article: Article?, value: Boolean) {
    }

    override fun trackEcommercePurchase(price: Double, currency: String) {
        logEvent(
                "PR_Paid",
                hashMapOf("price" to price,
                        "currency" to currency)
        )
    }

    override fun trackDownloadedScreen(activity: Activity) {
        logEvent("PR_Downloaded")
    }

    override fun trackCommentsScreen(activity: Activity, article: Article) {
        logEvent(
                "PR_Comments",
                hashMapOf("title" to article.sourceName,
                        "date" to article.dateString,
                        "headline" to (article.mainHeadline?.text ?: ""))
        )
    }

    /**
     * The title depends on the item type, while type, hotspotID and industry are built the same
     * way for every item. A null catalogEntry sends an empty type.
     */
    override fun trackReplicaScreen(activity: Activity, newspaper: MyLibraryItem) {
        // Documents are titled "<mirovik name>-<title>", with an empty name when no mirovik or no
        // mirovik id is known, e.g. "-Report"; other items use the issue slug.
        val name = if (newspaper.catalogEntry == Newspaper.PublicationType.Document) {
            "${hotspotManager.mirovikInfo?.run { if (id.isNullOrEmpty()) "" else mirovikName } ?: ""}-${newspaper.title}"
        } else {
            newspaper.issueInfo.slug
        }

        // Hotspot id and industry fall back to "0" when the mirovik info is missing or the field
        // is empty.
        logEvent(
                "PR_Replica",
                hashMapOf("title" to name,
                        "type" to newspaper.catalogEntry?.toString(),
                        "hotspotID" to (hotspotManager.mirovikInfo?.run { if (id.isNullOrEmpty()) "0" else id }
                        ?: "0"),
                        "industry" to (hotspotManager.mirovikInfo?.run { if (industry.isNullOrEmpty()) "0" else industry }
                        ?: "0"))
        )
    }

    /**
     * Position is sent as a string (index 3 gives "3"). Hotspot id and industry become "0" when
     * empty or null.
     */
    override fun trackSponsorCarouselTap(activity: Activity, index: Int, title: String) {
        logEvent(
                "PR_Sponsor_tap_Carousel",
                hashMapOf("Title" to title,
                        "ListPosition" to index.toString(),
                        "HotspotID" to hotspotManager.mirovikInfo.run {
                            if (id.isNullOrEmpty()) "0" else id
                        },
                        "industry" to (hotspotManager.mirovikInfo.run {
                            if (industry.isNullOrEmpty()) "0" else industry
                        }
                        ))
        )
    }

    override fun trackExpiredFreeTrialScreen(activity: Activity) {
    }

    override fun trackNewspaperRemovedFromLibrary(newspaper: MyLibraryItem) {
    }

    override fun trackSupplementScreen(activity: Activity) {
    }

    override fun trackFeedFlowScreen(activity: Activity) {
        logEvent("PR_Feed_Flow")
    }

    override fun trackFavoriteAdded(newspaper: Newspaper) {
        logEvent(
                "PR_Favorite_Added",
                hashMapOf("title" to newspaper.title)
        )
    }

    override fun trackSignUpEvent(method: String) {
        logEvent(
                "PR_Signed_Up",
                hashMapOf("method" to method)
        )
    }

    override fun trackSearchActivated(activity: Activity, entryPoint: String) {
        logEvent(
                "PR_Search_Activated",
                hashMapOf("term" to entryPoint)
        )
    }


    fun trackStoriesScreen(activity: Activity) {
    }

    override fun trackSigninForm() {
        logEvent("PR_Signin_Form")
    }

    override fun trackSignupForm() {
        logEvent("PR_Signup_Form")
    }

    /**
     * Builds the same property set as the carousel tap and differs only in the event name.
     */
    override fun trackSponsorWelcomeMessageTap(activity: Activity, index: Int, title: String) {
        logEvent(
                "PR_Sponsor_tap_WelcomeMessage",
                hashMapOf("Title" to title,
                        "ListPosition" to index.toString(),
                        "HotspotID" to hotspotManager.mirovikInfo.run {
                            if (id.isNullOrEmpty()) "0" else id
                        },
                        "industry" to (hotspotManager.mirovikInfo.run {
                            if (industry.isNullOrEmpty()) "0" else industry
                        }
                        ))
        )
    }

    override fun trackSignUpScreen(activity: Activity) {
    }

    override fun trackAddPaymentInfo() {
        logEvent("PR_BillingInfo_Added")
    }

    fun trackSinceYouBeenGoneScreen(activity: Activity) {
    }

    /**
     * Always uses the issue slug, even for documents, unlike trackReplicaScreen.
     */
    override fun trackIssueFlowScreen(activity: Activity, newspaper: MyLibraryItem) {
        logEvent(
                "PR_Issue_Flow",
                hashMapOf("title" to newspaper.issueInfo.slug,
                        "type" to newspaper.catalogEntry?.toString())
        )
    }

    override fun trackBookmarksScreen(activity: Activity, collection: Collection) {
        logEvent(
                "PR_Bookmarks",
                hashMapOf("label" to collection.name)
        )
    }

    fun trackFeedSelectionScreen() {
    }

    override fun trackLogin(method: String, service: Service) {
        logEvent(
                "PR_Signed_In",
                hashMapOf("method" to method,
                        "service" to service.name)
        )
    }

    override fun trackFavoriteRemoved(newspaper: Newspaper) {
        logEvent(
                "PR_Favorite_Removed",
                hashMapOf("title" to newspaper.title)
        )
    }

    override fun trackBillingInfoForm() {
        logEvent("PR_BillingInfo_Form")
    }

    override fun trackOnlineStoriesScreen(activity: Activity) {
    }

    override fun trackNewspaperAddedToLibrary(newspaper: MyLibraryItem) {
    }

    fun trackNewspaperOpened(newspaper: MyLibraryItem) {
    }

    override fun trackEmailPermission(email: String, value: Boolean) {
    }

    override fun trackLatestNewsScreen(activity: Activity) {
    }

    /**
     * Uses the same title/date/headline properties as trackCommentsScreen. A missing main headline
     * is sent as "".
     */
    override fun trackArticleTextScreen(activity: Activity, article: Article) {
        logEvent(
                "PR_Article_Text",
                hashMapOf("title" to article.sourceName,
                        "date" to article.dateString,
                        "headline" to (article.mainHeadline?.text ?: ""))
        )
    }

    override fun trackCatalogScreen(activity: Activity, path: String) {
        logEvent(
                "PR_Catalog",
                hashMapOf("path" to path)
        )
    }

    override fun trackFreeTrialScreen(activity: Activity) {
    }

    override fun trackMySubscriptionsScreen(activity: Activity) {
        logEvent("PR_MySubscriptions")
    }

    override fun trackSettingsScreen(activity: Activity, section: String) {
        logEvent(
                "PR_Settings",
                hashMapOf("section" to section)
        )
    }

    /**
     * The "action" string is passed through unchanged. The title comes from the article slug, not
     * its source name.
     */
    override fun trackBookmarkChanged(article: Article, isRemoved: String) {
        logEvent(
                "PR_Bookmark_Changed",
                hashMapOf("title" to article.buildSlug(),
                        "action" to isRemoved)
        )
    }

    /**
     * Price and value are sent as two-decimal strings in the default locale; for example, 4.5
     * gives "4.50", or "4,50" in locales that use a comma. When newspaper is null, the three
     * content fields become "" in logEvent.
     */
    override fun trackAddToCart(item: PurchaseItem, newspaper: Newspaper?) {
        logEvent(
                "PR_Payment_Selected",
            hashMapOf("item_id" to item.itemId,
                    "item_name" to item.itemName,
                    "item_category" to item.itemCategory.value,
                    "price" to "%.2f".format(item.price),
                    "currency" to item.currency,
                    "quantity" to item.quantity.toString(),
                    "value" to "%.2f".format(item.value),
                    "content_id" to newspaper?.id,
                    "content_name" to newspaper?.title,
                    "content_category" to newspaper?.publicationType?.analyticsName
                )
        )
    }

    override fun trackThreshold10ArticlesFeed() {
    }

    override fun trackPaymentRestore(paymentType: String, purchaseType: String) {
    }

    override fun trackSubscribeToReadButton(value: String) {
    }

    fun trackNewspaperListDrawer(drawer: AnalyticsEvents.NewspaperDrawerType) {
    }

    /**
     * The scope enum is sent by its value field, not its name.
     */
    override fun trackSearchScreen(activity: Activity, term: String, scope: SearchTab) {
        logEvent(
                "PR_Search",
                hashMapOf("term" to term,
                        "scope" to scope.value)
        )
    }

    override fun trackLatestIssuesScreen(activity: Activity) {
    }

    override fun trackWelcomeScreen(activity: Activity) {
    }

    override fun trackThreshold10IssuesOpen() {
    }

    override fun trackSingleIssuePurchased() {
    }

    override fun trackPremiumSubscriptionPurchased() {
    }

    override fun trackBundleSubscriptionPurchased() {
    }

    override fun trackThreshold30ArticlesFeed() {
    }

    override fun trackSignInScreen(activity: Activity) {
    }

    override fun trackSearchDropdownClick(activity: Activity, entryPoint: String, term: String) {
        logEvent(
                "PR_Search_Dropdown_Clicked",
                hashMapOf("term" to term,
                        "type" to entryPoint)
        )
    }

    /**
     * The issue date is sent as its toString() text.
     */
    override fun trackListenScreen(context: Activity, newspaper: Newspaper) {
        logEvent(
                "PR_Listen",
                hashMapOf("title" to newspaper.title,
                        "date" to newspaper.issueDate.toString())
        )
    }

    override fun trackExplorePublicationDetailsScreen(activity: Activity) {
    }

    override fun trackPaymentConfirmationDisplayed(purchaseType: AnalyticsEvents.PurchaseType) {
    }

    override fun trackReplicaPage(myLibraryItem: MyLibraryItem?) {
    }

    override fun trackSocialSignUpScreen(activity: Activity) {
    }

    override fun trackSourceAndFeed() {
    }

    /** The current user a profile sync writes its attributes to. */
    class UserInfoCallback(@JvmField val user: com.appboy.AppboyUser)
}
