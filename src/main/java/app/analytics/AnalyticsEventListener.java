/*
 * Six tracker methods turn into custom analytics events: trackArticleTextScreen,
 * trackIssueFlowScreen, trackReplicaScreen, trackReplicaPage and the two library add and remove
 * handlers. Each passes a fixed action name and the issue's library item to send, which asks the
 * data service to build a payload and then submit it. Every other AnalyticsEvents method has an
 * empty body. A call with no library item sends nothing, so these events always refer to a known
 * issue.
 */
package app.analytics;

import android.app.Activity;

import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import analytics2.AnalyticsEvents;
import app.article.Article;

/**
 * The custom (KYM) analytics tracker: of all tracked events it reports only what happens to
 * issues (opened, paged, added to or removed from the library) and the articles opened from a
 * known issue to the custom analytics service; every other event is not part of that feed.
 */
public final class AnalyticsEventListener implements AnalyticsEvents {
    public final AnalyticsConfigRepository configRepository;
    /**
     * The data service builds the payload from the action name and the item, then submits it or
     * holds it until the device is online.
     */
    public final KymAnalyticsDataService dataService;

    public AnalyticsEventListener(AnalyticsConfigRepository configRepository, KymAnalyticsDataService dataService) {
        this.configRepository = configRepository;
        this.dataService = dataService;
    }

    /**
     * Builds the event for the issue and sends it now or queues it until the device is online.
     */
    private void send(String action, MyLibraryItem item) {
        // No issue, no event: this is how articles without an issue are dropped, without any check
        // in the callers.
        if (item == null) {
            return;
        }
        // The payload is built first and submitted afterwards; the action name is one of the six
        // fixed strings used below.
        dataService.submitPayload(dataService.createPayload(action, item));
    }

    /**
     * Empty bodies like this one are still required, because this concrete class must implement
     * every abstract AnalyticsEvents method; they send nothing to the custom feed.
     */
    @Override
    public void trackAccountsScreen(Activity activity) {
    }

    @Override
    public void trackAddPaymentInfo() {
    }

    @Override
    public void trackAddToCart(PurchaseItem purchaseItem, Newspaper newspaper) {
    }

    @Override
    public void trackArticleTextScreen(Activity activity, Article article) {
        // The article itself is dereferenced, so it must not be null; an article whose issue is
        // null reaches send with null and is dropped there.
        send("open_article", article.issue != null ? article.issue.getLibraryItem() : null);
    }

    @Override
    public void trackBannerShown(BannerType bannerType, BannerAction bannerAction, BannerTab bannerTab) {
    }

    @Override
    public void trackBillingInfoForm() {
    }

    @Override
    public void trackBookmarkChanged(Article article, String action) {
    }

    @Override
    public void trackBookmarksScreen(Activity activity, Collection collection) {
    }

    @Override
    public void trackBundleSubscriptionPurchased() {
    }

    @Override
    public void trackCatalogScreen(Activity activity, String name) {
    }

    @Override
    public void trackCommentsScreen(Activity activity, Article article) {
    }

    @Override
    public void trackContentShared(ShareContentType shareContentType, String target) {
    }

    @Override
    public void trackDownloadedScreen(Activity activity) {
    }

    /**
     * Purchase value and currency are not forwarded; this feed carries issue actions only.
     */
    @Override
    public void trackEcommercePurchase(double value, String currency) {
    }

    @Override
    public void trackEmailPermission(String source, boolean granted) {
    }

    @Override
    public void trackExpiredFreeTrialScreen(Activity activity) {
    }

    @Override
    public void trackExplorePublicationDetailsScreen(Activity activity) {
    }

    @Override
    public void trackFavoriteAdded(Newspaper newspaper) {
    }

    @Override
    public void trackFavoriteRemoved(Newspaper newspaper) {
    }

    @Override
    public void trackFeedFlowScreen(Activity activity) {
    }

    @Override
    public void trackFreeTrialScreen(Activity activity) {
    }

    @Override
    public void trackIssueFlowScreen(Activity activity, MyLibraryItem myLibraryItem) {
        // A distinct action name from the replica's open_issue, so the two ways of reading the
        // same issue stay apart in the feed.
        send("open_issue_flow", myLibraryItem);
    }

    @Override
    public void trackLatestIssuesScreen(Activity activity) {
    }

    @Override
    public void trackLatestNewsScreen(Activity activity) {
    }

    @Override
    public void trackListenScreen(Activity activity, Newspaper newspaper) {
    }

    /**
     * Sign-ins are ignored here, including the service passed in.
     */
    @Override
    public void trackLogin(String method, Service service) {
    }

    @Override
    public void trackMainMenuItem(String item) {
    }

    @Override
    public void trackMySubscriptionsScreen(Activity activity) {
    }

    @Override
    public void trackNewspaperAddedToLibrary(MyLibraryItem myLibraryItem) {
        // Paired with remove_from_library below; both pass the item straight to send.
        send("add_to_library", myLibraryItem);
    }

    @Override
    public void trackNewspaperRemovedFromLibrary(MyLibraryItem myLibraryItem) {
        send("remove_from_library", myLibraryItem);
    }

    @Override
    public void trackOnlineStoriesScreen(Activity activity) {
    }

    @Override
    public void trackPaymentConfirmationDisplayed(PurchaseType purchaseType) {
    }

    @Override
    public void trackPaymentRestore(String status, String details) {
    }

    @Override
    public void trackPremiumSubscriptionPurchased() {
    }

    @Override
    public void trackReplicaPage(MyLibraryItem myLibraryItem) {
        // Sent on each call, so one replica reading gives one open_issue from trackReplicaScreen
        // plus one open_page for each trackReplicaPage call.
        send("open_page", myLibraryItem);
    }

    @Override
    public void trackReplicaScreen(Activity activity, MyLibraryItem myLibraryItem) {
        send("open_issue", myLibraryItem);
    }

    @Override
    public void trackSearchActivated(Activity activity, String source) {
    }

    @Override
    public void trackSearchDropdownClick(Activity activity, String type, String value) {
    }

    @Override
    public void trackSearchScreen(Activity activity, String query, SearchTab searchTab) {
    }

    @Override
    public void trackSettingsScreen(Activity activity, String section) {
    }

    @Override
    public void trackSigninForm() {
    }

    @Override
    public void trackSignInScreen(Activity activity) {
    }

    @Override
    public void trackSignUpEvent(String method) {
    }

    @Override
    public void trackSignUpScreen(Activity activity) {
    }

    @Override
    public void trackSignupForm() {
    }

    @Override
    public void trackSingleIssuePurchased() {
    }

    @Override
    public void trackSocialSignUpScreen(Activity activity) {
    }

    @Override
    public void trackSourceAndFeed() {
    }

    @Override
    public void trackSplashScreen(Activity activity) {
    }

    /**
     * Story navigation carries an article but is not reported, unlike trackArticleTextScreen,
     * which reports the article's issue.
     */
    @Override
    public void trackStoriesNavigation(String direction, String source, Article article, boolean flag) {
    }

    @Override
    public void trackSubscribeToReadButton(String source) {
    }

    @Override
    public void trackSupplementScreen(Activity activity) {
    }

    @Override
    public void trackThreshold10ArticlesFeed() {
    }

    @Override
    public void trackThreshold10IssuesOpen() {
    }

    @Override
    public void trackThreshold30ArticlesFeed() {
    }

    @Override
    public void trackTranslate(String fromLanguage, String toLanguage) {
    }

    @Override
    public void trackTrialSubscriptionStarted() {
    }

    /**
     * Welcome screens, like every other screen without an issue, produce no custom event.
     */
    @Override
    public void trackWelcomeScreen(Activity activity) {
    }
}
