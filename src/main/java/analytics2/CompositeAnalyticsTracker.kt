/*
 * Fans each analytics call out to a list of trackers, so callers hold one object while every
 * registered backend records the event. The list starts from the set passed in at construction and
 * can grow through addTracker. Each forwarding method walks the list in order and calls the same
 * method with the same arguments. Search and sponsor methods reach only the trackers that also
 * implement SearchEvents or SponsorEvents, while checkIssueArgs forwards nothing. The methods at
 * the end map screen-level names onto existing track calls, so they fan out the same way.
 */
package analytics2

import analytics2.AnalyticsEvents as AnalyticsTracker
import android.app.Activity
import app.article.Article
import app.article.Block
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * Implements AnalyticsTracker (the import alias for AnalyticsEvents) together with SponsorEvents
 * and SearchEvents, so it can be handed to code that expects any of the three. registeredTrackers
 * is read only in init, so later changes to that set are not seen here.
 */
class CompositeAnalyticsTracker(registeredTrackers: Set<AnalyticsTracker>) : AnalyticsTracker, SponsorEvents, SearchEvents {
    @JvmField
    val trackers = mutableListOf<AnalyticsTracker>()

    init {
        // Dispatch order follows the set's iteration order: a LinkedHashSet such as setOf(a, b)
        // puts a before b, while a HashSet gives no fixed order. Because the source is a Set, no
        // tracker starts in the list twice.
        trackers.addAll(registeredTrackers)
    }

    /**
     * No tracker is called here, so any checks a tracker's own checkIssueArgs performs never run
     * when callers go through this composite.
     */
    override fun checkIssueArgs(type: Block.Type, publicationSlug: String?, issueDate: String, issueSlug: String, pageNumber: String) {
        // intentionally left blank
    }

    override fun trackBannerShown(card: AnalyticsTracker.BannerType, action: AnalyticsTracker.BannerAction, context: AnalyticsTracker.BannerTab) {
        // This is the pattern every plain forwarding method repeats: each tracker is called in
        // list order with the unchanged arguments. If one tracker throws, the exception leaves
        // this method and the trackers after it miss the event. With an empty list the call does
        // nothing.
        trackers.forEach {
            it.trackBannerShown(card, action, context)
        }
    }

    override fun trackArticleTextScreen(context: Activity, article: Article) {
        trackers.forEach {
            it.trackArticleTextScreen(context, article)
        }
    }

    override fun trackBookmarkChanged(article: Article, action: String?) {
        trackers.forEach {
            it.trackBookmarkChanged(article, action)
        }
    }

    override fun trackIssueFlowScreen(activity: Activity?, newspaper: MyLibraryItem) {
        trackers.forEach {
            it.trackIssueFlowScreen(activity, newspaper)
        }
    }

    override fun trackSplashScreen(activity: Activity?) {

        trackers.forEach {
            it.trackSplashScreen(activity)
        }

    }

    override fun trackLatestNewsScreen(activity: Activity?) {
        trackers.forEach {
            it.trackLatestNewsScreen(activity)
        }
    }

    override fun trackStoriesNavigation(navigationDirection: String?, targetSection: String?, section: Article?, isCurrentNewspaperTransition: Boolean) {
        trackers.forEach {
            it.trackStoriesNavigation(navigationDirection, targetSection, section, isCurrentNewspaperTransition)
        }
    }

    override fun trackMySubscriptionsScreen(activity: Activity?) {
        trackers.forEach {
            it.trackMySubscriptionsScreen(activity)
        }
    }

    override fun trackSupplementScreen(activity: Activity?) {
        trackers.forEach {
            it.trackSupplementScreen(activity)
        }
    }

    override fun trackFeedFlowScreen(context: Activity) {
        trackers.forEach {
            it.trackFeedFlowScreen(context)
        }
    }

    override fun trackWelcomeScreen(activity: Activity?) {
        trackers.forEach {
            it.trackWelcomeScreen(activity)
        }
    }

    override fun trackLatestIssuesScreen(activity: Activity?) {
        trackers.forEach {
            it.trackLatestIssuesScreen(activity)
        }
    }

    override fun trackOnlineStoriesScreen(activity: Activity?) {
        trackers.forEach {
            it.trackOnlineStoriesScreen(activity)
        }
    }

    override fun trackReplicaPage(newspaper: MyLibraryItem?) {
        trackers.forEach {
            it.trackReplicaPage(newspaper)
        }
    }

    /**
     * No counting happens here; the caller judges when the threshold is reached, and this method
     * only relays the event.
     */
    override fun trackThreshold10IssuesOpen() {
        trackers.forEach {
            it.trackThreshold10IssuesOpen()
        }
    }

    /**
     * Calling this does not also call trackReplicaPage, and the reverse holds too: each of the two
     * is forwarded on its own.
     */
    override fun trackReplicaScreen(activity: Activity?, newspaper: MyLibraryItem) {
        trackers.forEach {
            it.trackReplicaScreen(activity, newspaper)
        }
    }

    override fun trackMainMenuItem(selection: String) {
        trackers.forEach {
            it.trackMainMenuItem(selection)
        }
    }

    override fun trackSearchEvent() {
        // filterIsInstance builds a new list of only the trackers that also implement
        // SearchEvents, keeping list order. With trackers [A, B] where only B implements
        // SearchEvents, trackSearchEvent reaches B alone. The loop runs over that copy, so editing
        // trackers during it does not throw here.
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchEvent()
                }
    }


    override fun trackSearchResults() {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchResults()
                }
    }

    override fun trackExpiredFreeTrialScreen(activity: Activity?) {
        trackers.forEach {
            it.trackExpiredFreeTrialScreen(activity)
        }
    }

    /**
     * This search-screen call is declared on AnalyticsTracker itself, so it goes to every tracker
     * with no SearchEvents filter, unlike trackSearchEvent above.
     */
    override fun trackSearchScreen(activity: Activity?, term: String, contextName: AnalyticsTracker.SearchTab) {
        trackers.forEach {
            it.trackSearchScreen(activity, term, contextName)
        }
    }

    override fun trackContentShared(content: AnalyticsTracker.ShareContentType, title: String) {
        trackers.forEach {
            it.trackContentShared(content, title)
        }
    }

    override fun trackListenScreen(context: Activity, newspaper: Newspaper?) {
        trackers.forEach {
            it.trackListenScreen(context, newspaper)
        }
    }

    override fun trackSubscribeToReadButton(position: String?) {
        trackers.forEach {
            it.trackSubscribeToReadButton(position)
        }
    }

    /**
     * trackOnboardingIntro below reuses this generic named event, so each tracker's trackEvent
     * also receives those calls.
     */
    override fun trackEvent(value: String?) {
        trackers.forEach {
            it.trackEvent(value)
        }
    }

    override fun trackBookmarksScreen(context: Activity, collection: Collection) {
        trackers.forEach {
            it.trackBookmarksScreen(context, collection)
        }
    }
    override fun trackThreshold10ArticlesFeed() {
        trackers.forEach {
            it.trackThreshold10ArticlesFeed()
        }
    }

    override fun trackThreshold30ArticlesFeed() {
        trackers.forEach {
            it.trackThreshold30ArticlesFeed()
        }
    }

    override fun trackCatalogScreen(activity: Activity?, searchTerm: String?) {
        trackers.forEach {
            it.trackCatalogScreen(activity, searchTerm)
        }
    }

    override fun trackSignInScreen(activity: Activity?) {
        trackers.forEach {
            it.trackSignInScreen(activity)
        }
    }

    override fun trackSignupForm() {
        trackers.forEach {
            it.trackSignupForm()
        }
    }

    override fun trackSigninForm() {
        trackers.forEach {
            it.trackSigninForm()
        }
    }

    override fun trackSignUpScreen(context: Activity) {
        trackers.forEach {
            it.trackSignUpScreen(context)
        }
    }

    override fun trackSocialSignUpScreen(activity: Activity?) {
        trackers.forEach {
            it.trackSocialSignUpScreen(activity)
        }
    }

    override fun trackSettingsScreen(context: Activity, tab: String?) {
        trackers.forEach {
            it.trackSettingsScreen(context, tab)
        }
    }

    override fun trackTranslate(from: String, to: String) {
        trackers.forEach {
            it.trackTranslate(from, to)
        }
    }

    override fun trackEmailPermission(permission: String, isOpt: Boolean) {
        trackers.forEach {
            it.trackEmailPermission(permission, isOpt)
        }
    }

    override fun trackPremiumSubscriptionPurchased() {
        trackers.forEach {
            it.trackPremiumSubscriptionPurchased()
        }
    }

    override fun trackBundleSubscriptionPurchased() {
        trackers.forEach {
            it.trackBundleSubscriptionPurchased()
        }
    }

    override fun trackSingleIssuePurchased() {
        trackers.forEach {
            it.trackSingleIssuePurchased()
        }
    }

    override fun trackPaymentRestore(itemID: String?, paymentMethod: String?) {
        trackers.forEach {
            it.trackPaymentRestore(itemID, paymentMethod)
        }
    }

    override fun trackAddPaymentInfo() {
        trackers.forEach {
            it.trackAddPaymentInfo()
        }
    }

    override fun trackBillingInfoForm() {
        trackers.forEach {
            it.trackBillingInfoForm()
        }
    }

    override fun trackTrialSubscriptionStarted() {
        trackers.forEach {
            it.trackTrialSubscriptionStarted()
        }
    }

    override fun trackAddToCart(itemType: AnalyticsTracker.PurchaseItem?, newspaper: Newspaper?) {
        trackers.forEach {
            it.trackAddToCart(itemType, newspaper)
        }
    }

    override fun trackPaymentConfirmationDisplayed(type: AnalyticsTracker.PurchaseType) {
        trackers.forEach {
            it.trackPaymentConfirmationDisplayed(type)
        }
    }

    /**
     * Of the two trackSignUpEvent overloads, this one carries the Service. Each overload forwards
     * to the matching overload on the trackers, so they see which form the caller used.
     */
    override fun trackSignUpEvent(method: String, service: Service) {
        trackers.forEach {
            it.trackSignUpEvent(method, service)
        }
    }

    override fun trackAccountsScreen(activity: Activity?) {

        trackers.forEach {
            it.trackAccountsScreen(activity)
        }

    }

    override fun trackDownloadedScreen(activity: Activity?) {
        trackers.forEach {
            it.trackDownloadedScreen(activity)
        }
    }

    override fun trackNewspaperAddedToLibrary(newspaper: MyLibraryItem?) {
        trackers.forEach {
            it.trackNewspaperAddedToLibrary(newspaper)
        }
    }

    override fun trackNewspaperRemovedFromLibrary(newspaper: MyLibraryItem?) {
        trackers.forEach {
            it.trackNewspaperRemovedFromLibrary(newspaper)
        }
    }

    /**
     * Like trackSearchScreen, this goes to all trackers because it is part of AnalyticsTracker
     * rather than SearchEvents.
     */
    override fun trackSearchDropdownClick(context: Activity, type: String?, term: String) {
        trackers.forEach {
            it.trackSearchDropdownClick(context, type, term)
        }
    }

    /**
     * trackSearchActivated also reaches every tracker unfiltered; only the methods that use
     * filterIsInstance are limited to SearchEvents implementers.
     */
    override fun trackSearchActivated(context: Activity, term: String) {
        trackers.forEach {
            it.trackSearchActivated(context, term)
        }
    }

    /**
     * Trackers that do not implement SearchEvents are skipped here, the same way as in
     * trackSearchEvent.
     */
    override fun trackSearchHistoryTermClick() {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchHistoryTermClick()
                }
    }

    override fun trackSearchInterestSeeAllClick() {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchInterestSeeAllClick()
                }
    }
    override fun trackSearchArticleTabClick() {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchArticleTabClick()
                }
    }

    override fun trackSearchPublicationTabClick() {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchPublicationTabClick()
                }
    }

    override fun trackSearchInterestTabClick() {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchInterestTabClick()
                }
    }

    override fun trackSearchPublicationSeeAllClick() {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchPublicationSeeAllClick()
                }
    }

    override fun trackSearchPublicationClick(isInFeed: Boolean) {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchPublicationClick(isInFeed)
                }
    }

    override fun trackSearchInterestClick(isInFeed: Boolean) {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchInterestClick(isInFeed)
                }
    }

    override fun trackSearchArticleClick(isInFeed: Boolean) {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchArticleClick(isInFeed)
                }
    }

    /**
     * count is relayed unchanged: 20 loaded results with isInFeed true reach each SearchEvents
     * tracker as (20, true).
     */
    override fun trackSearchArticleLoaded(count: Int, isInFeed: Boolean) {
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchArticleLoaded(count, isInFeed)
                }
    }

    override fun trackFreeTrialScreen(activity: Activity?) {
        trackers.forEach {
            it.trackFreeTrialScreen(activity)
        }
    }

    override fun trackExplorePublicationDetailsScreen(activity: Activity?) {
        trackers.forEach {
            it.trackExplorePublicationDetailsScreen(activity)
        }
    }

    override fun trackSponsorCarouselTap(activity: Activity, position: Int, title: String) {
        // Only trackers that also implement SponsorEvents are called, found by the same
        // filterIsInstance step as the search events. Trackers without SponsorEvents never see
        // sponsor taps.
        trackers.filterIsInstance(SponsorEvents::class.java)
                .forEach {
                    it.trackSponsorCarouselTap(activity, position, title)
                }
    }

    /**
     * The nullable activity is passed through as given; unlike trackSponsorCarouselTap, this
     * method accepts null here.
     */
    override fun trackSponsorWelcomeMessageTap(activity: Activity?, position: Int, title: String) {
        trackers.filterIsInstance(SponsorEvents::class.java)
                .forEach {
                    it.trackSponsorWelcomeMessageTap(activity, position, title)
                }
    }

    /**
     * transactionTotal is passed on with no rounding or currency conversion: 4.99 with "USD"
     * reaches each tracker as exactly those values.
     */
    override fun trackEcommercePurchase(transactionTotal: Double, currency: String) {
        trackers.forEach {
            it.trackEcommercePurchase(transactionTotal, currency)
        }
    }

    override fun trackSourceAndFeed() {
        trackers.forEach {
            it.trackSourceAndFeed()
        }

    }

    override fun trackFavoriteAdded(newspaper: Newspaper) {
        trackers.forEach {
            it.trackFavoriteAdded(newspaper)
        }
    }

    override fun trackFavoriteRemoved(newspaper: Newspaper) {
        trackers.forEach {
            it.trackFavoriteRemoved(newspaper)
        }
    }

    override fun trackCommentsScreen(context: Activity?, article: Article?) {
        trackers.forEach {
            it.trackCommentsScreen(context, article)
        }
    }

    /**
     * The new tracker is appended, so it is called after all existing ones. The list allows
     * duplicates, so adding a tracker that is already present makes it receive each event twice.
     * Adding this composite to itself would make every forwarding call recurse into itself.
     * Returns the Boolean result of List.add.
     */
    fun addTracker(tracker: AnalyticsTracker) = trackers.add(tracker)

    /** The onboarding intro card was shown; every tracker gets it as an event. */
    fun trackOnboardingIntro(activity: Activity) {
        // Routing through trackEvent gives this the same fan-out order and the same
        // stop-on-exception behaviour as any other trackEvent call.
        trackEvent("Onboarding Intro")
    }
    /**
     * The login method name and Service pass through unchanged, the same way as in the
     * two-argument trackSignUpEvent.
     */
    override fun trackLogin(method: String, service: Service) {
        trackers.forEach {
            it.trackLogin(method, service)
        }
    }

    /**
     * This overload has no Service and forwards to each tracker's one-argument trackSignUpEvent,
     * not to the two-argument form.
     */
    override fun trackSignUpEvent(method: String) {
        trackers.forEach {
            it.trackSignUpEvent(method)
        }
    }

    override fun trackSearchArticleSeeAllClick() {
        // This is the last search event relayed through the SearchEvents filter; trackers that
        // implement only AnalyticsTracker are skipped.
        trackers.filterIsInstance(SearchEvents::class.java)
                .forEach {
                    it.trackSearchArticleSeeAllClick()
                }
    }

    /** A settings screen, named by the screen's tab, under the name the settings screens call. */
    fun trackScreen(context: Activity, tab: String?) = trackSettingsScreen(context, tab)

    /** The screens call these under the names of what they show: the RSS source-and-feed home... */
    fun update() = trackSourceAndFeed()

    /** ...a publication's issues opened from the home picker... */
    fun onPublicationOpened(activity: Activity?) = trackLatestIssuesScreen(activity)

    /** ...My Library with the bookmarks collection, or the downloaded issues only. */
    fun attach(activity: Activity, collection: Collection) = trackBookmarksScreen(activity, collection)

    /**
     * Nothing is removed from trackers here; this only fans out trackDownloadedScreen. The class
     * keeps no attach state, so attach and detach calls need not be paired.
     */
    fun detach(activity: Activity?) = trackDownloadedScreen(activity)

    /** A list screen attached to its activity (collections, channels): My Library's bookmarks screen with the default collection. */
    fun attach(activity: Activity) = trackBookmarksScreen(activity, Collection.createDefault())
}
