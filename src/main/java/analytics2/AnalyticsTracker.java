/*
 * Records analytics events as debug lines through AppLog under the tag "Analytics", implementing
 * the general, sponsor and search event interfaces in one class. Each logging method builds its
 * message from a fixed event name followed by the arguments it uses, mostly joined by spaces;
 * arguments it does not use, such as most Activity parameters, are ignored. The HotspotManager
 * passed in is kept and read only by the two sponsor-tap methods, which pull the hotspot id and
 * industry from its mirovikInfo and print "0" for a null or empty value. No method changes the
 * object's state, so calls can come in any order.
 */
package analytics2;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.article.Article;
import app.article.Issue;
import app.logging.AppLog;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import hotspot.HotspotManager;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker implements AnalyticsEvents, SponsorEvents, SearchEvents {
    /**
     * Read at each sponsor tap rather than copied, so those lines show the mirovikInfo values
     * current at the moment of the call.
     */
    public final HotspotManager controller;

    /**
     * A null manager throws here through Intrinsics, so the sponsor methods dereference controller
     * without their own check; the error message carries the name given in this call.
     */
    public AnalyticsTracker(HotspotManager hotspotManager) {
        Intrinsics.checkNotNullParameter(hotspotManager, "mirovikController");
        this.controller = hotspotManager;
    }

    @Override // analytics2.AnalyticsEvents
    public void trackAccountsScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_PR_Accounts");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackAddPaymentInfo() {
        AppLog.debug("Analytics", "add_payment_info");
    }

    /**
     * Logs one space-separated line: item id, name, category label, price, currency, quantity,
     * value, then three newspaper fields. Example: "a", "b", Subscription, 4.5, "USD", 1, 4.5 with
     * a null newspaper gives "add_to_cart a b subscription 4.50 USD 1 4.50 <NO CONTENT_ID> <NO
     * CONTENT_NAME> <NO CONTENT_CATEGORY>".
     */
    @Override // analytics2.AnalyticsEvents
    public void trackAddToCart(AnalyticsEvents.PurchaseItem purchaseItem, Newspaper newspaper) {
        StringBuilder builder = new StringBuilder();
        builder.append("add_to_cart ");
        builder.append(purchaseItem.itemId);
        builder.append(' ');
        builder.append(purchaseItem.itemName);
        builder.append(' ');
        // The PurchaseItem constructor rejects a null category, so getValue() here always has a
        // category to read.
        builder.append(purchaseItem.itemCategory.getValue());
        builder.append(' ');
        Object[] priceArgs = {Double.valueOf(purchaseItem.price)};
        // %.2f rounds half up to two decimals in the default locale, so 4.5 becomes "4.50" and
        // 2.005 may print as "2.00" or "2.01" depending on its binary value; a locale with a
        // decimal comma prints "4,50".
        String formattedPrice = String.format("%.2f", Arrays.copyOf(priceArgs, priceArgs.length));
        Intrinsics.checkNotNullExpressionValue(formattedPrice, "java.lang.String.format(format, *args)");
        builder.append(formattedPrice);
        builder.append(' ');
        builder.append(purchaseItem.currency);
        builder.append(' ');
        builder.append(purchaseItem.quantity);
        builder.append(' ');
        Object[] valueArgs = {Double.valueOf(purchaseItem.value)};
        String formattedValue = String.format("%.2f", Arrays.copyOf(valueArgs, valueArgs.length));
        Intrinsics.checkNotNullExpressionValue(formattedValue, "java.lang.String.format(format, *args)");
        builder.append(formattedValue);
        builder.append(' ');
        String contentId;
        // The assignment inside the condition reads cid once; a null newspaper and a null cid both
        // give the placeholder.
        if (newspaper == null || (contentId = newspaper.cid) == null) {
            contentId = "<NO CONTENT_ID>";
        }
        builder.append(contentId);
        builder.append(' ');
        String contentName;
        // Same pattern for the name: getName() is called once, and a null result falls back to its
        // own placeholder.
        if (newspaper == null || (contentName = newspaper.getName()) == null) {
            contentName = "<NO CONTENT_NAME>";
        }
        builder.append(contentName);
        builder.append(' ');
        Newspaper.PublicationType publicationType;
        String analyticsName;
        // Each link of the chain, newspaper, its publication type and that type's analytics name,
        // short-circuits to the category placeholder when null.
        if (newspaper == null || (publicationType = newspaper.publicationType) == null || (analyticsName = publicationType.getAnalyticsName()) == null) {
            analyticsName = "<NO CONTENT_CATEGORY>";
        }
        builder.append(analyticsName);
        AppLog.debug("Analytics", builder.toString());
    }

    /**
     * The article is identified by buildSlug(); a null article throws before anything is logged.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackArticleTextScreen(Activity activity, Article article) {
        AppLog.debug("Analytics", "screen_PR_Article_Text " + article.buildSlug());
    }

    /**
     * Prints the three getValue() labels, not constant names: FensaTor, Close, ForYou gives
     * "PR_Banner Premium Trial close For You".
     */
    @Override // analytics2.AnalyticsEvents
    public void trackBannerShown(AnalyticsEvents.BannerType bannerType, AnalyticsEvents.BannerAction bannerAction, AnalyticsEvents.BannerTab bannerTab) {
        AppLog.debug("Analytics", "PR_Banner " + bannerType.getValue() + " " + bannerAction.getValue() + " " + bannerTab.getValue());
    }

    @Override // analytics2.AnalyticsEvents
    public void trackBillingInfoForm() {
        AppLog.debug("Analytics", "PR_BillingInfo_Form");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackBookmarkChanged(Article article, String action) {
        AppLog.debug("Analytics", "PR_Bookmark_Changed " + action + " for " + article.buildSlug());
    }

    /**
     * Logs the collection's name field; a null collection throws, while a null name prints "null".
     */
    @Override // analytics2.AnalyticsEvents
    public void trackBookmarksScreen(Activity activity, Collection collection) {
        AppLog.debug("Analytics", "screen_PR_Bookmarks " + collection.name);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackBundleSubscriptionPurchased() {
        AppLog.debug("Analytics", "PR_BundleSubscriptionPurchased");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackCatalogScreen(Activity activity, String name) {
        AppLog.debug("Analytics", "screen_PR_Catalog " + name);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackCommentsScreen(Activity activity, Article article) {
        AppLog.debug("Analytics", "screen_PR_Comments " + article.buildSlug());
    }

    /**
     * The enum is concatenated directly, so Article logs as "Article"; a null target prints
     * "null".
     */
    @Override // analytics2.AnalyticsEvents
    public void trackContentShared(AnalyticsEvents.ShareContentType shareContentType, String target) {
        AppLog.debug("Analytics", "PR_Shared " + shareContentType + " " + target);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackDownloadedScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_PR_Downloaded");
    }

    /**
     * Same two-decimal rounding as trackAddToCart: 9.999 with "EUR" logs "ecommerce_purchase 10.00
     * EUR".
     */
    @Override // analytics2.AnalyticsEvents
    public void trackEcommercePurchase(double value, String currency) {
        Object[] args = {Double.valueOf(value)};
        String formattedValue = String.format("%.2f", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(formattedValue, "java.lang.String.format(format, *args)");
        AppLog.debug("Analytics", "ecommerce_purchase " + formattedValue + " " + currency);
    }

    /**
     * granted prints as the word true or false after the source.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackEmailPermission(String source, boolean granted) {
        AppLog.debug("Analytics", "PR_Email_Permission " + source + " " + granted);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackExpiredFreeTrialScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_expired_free_trial");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackExplorePublicationDetailsScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_explore_publication_details");
    }

    /**
     * getName() is called on the newspaper, so a null newspaper throws rather than logging.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackFavoriteAdded(Newspaper newspaper) {
        AppLog.debug("Analytics", "PR_Favorite_Added " + newspaper.getName());
    }

    @Override // analytics2.AnalyticsEvents
    public void trackFavoriteRemoved(Newspaper newspaper) {
        AppLog.debug("Analytics", "PR_Favorite_Removed " + newspaper.getName());
    }

    @Override // analytics2.AnalyticsEvents
    public void trackFeedFlowScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_PR_Feed_Flow");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackFreeTrialScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_free_trial");
    }

    /**
     * Both the item and its issue info must be non-null or Intrinsics throws before logging; the
     * line carries the issue slug, not the newspaper name.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackIssueFlowScreen(Activity activity, MyLibraryItem myLibraryItem) {
        Intrinsics.checkNotNullParameter(myLibraryItem, "newspaper");
        Issue issueInfo = myLibraryItem.getIssueInfo();
        Intrinsics.checkNotNullExpressionValue(issueInfo, "newspaper.issue");
        AppLog.debug("Analytics", "screen_PR_Issue_Flow " + issueInfo.getSlug());
    }

    @Override // analytics2.AnalyticsEvents
    public void trackLatestIssuesScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_home_latest_issues");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackLatestNewsScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_home_latest_news");
    }

    /**
     * activity is checked for null even though it never appears in the message; newspaper is
     * dereferenced for its name.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackListenScreen(Activity activity, Newspaper newspaper) {
        Intrinsics.checkNotNullParameter(activity, "context");
        AppLog.debug("Analytics", "screen_PR_Listen " + newspaper.getName());
    }

    /**
     * Both arguments are checked, so a null service throws even though only the method is written
     * to the line.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackLogin(String method, Service service) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(service, "service");
        AppLog.debug("Analytics", "event_login method=" + method);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackMainMenuItem(String item) {
        AppLog.debug("Analytics", "PR_Main_Menu " + item);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackMySubscriptionsScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_PR_MySubscriptions");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackNewspaperAddedToLibrary(MyLibraryItem myLibraryItem) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackNewspaperRemovedFromLibrary(MyLibraryItem myLibraryItem) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackOnlineStoriesScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_explore_online_stories");
    }

    /**
     * Writes the purchase type label after a colon, so BundleSubscription logs
     * "PR_Payment_Confirmation_Displayed: Bundle".
     */
    @Override // analytics2.AnalyticsEvents
    public void trackPaymentConfirmationDisplayed(AnalyticsEvents.PurchaseType purchaseType) {
        AppLog.debug("Analytics", "PR_Payment_Confirmation_Displayed: " + purchaseType.getValue());
    }

    @Override // analytics2.AnalyticsEvents
    public void trackPaymentRestore(String status, String details) {
        AppLog.debug("Analytics", "PR_Payment_Restore " + status + " " + details);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackPremiumSubscriptionPurchased() {
        AppLog.debug("Analytics", "PR_PremiumSubscriptionPurchased");
    }

    /**
     * The message is fixed text; the library item is accepted but not recorded.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackReplicaPage(MyLibraryItem myLibraryItem) {
        AppLog.debug("Analytics", "trackReplicaPage");
    }

    /**
     * Same checks as trackIssueFlowScreen, with the issue slug logged under the replica event
     * name.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackReplicaScreen(Activity activity, MyLibraryItem myLibraryItem) {
        Intrinsics.checkNotNullParameter(myLibraryItem, "newspaper");
        Issue issueInfo = myLibraryItem.getIssueInfo();
        Intrinsics.checkNotNullExpressionValue(issueInfo, "newspaper.issue");
        AppLog.debug("Analytics", "screen_PR_Replica " + issueInfo.getSlug());
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSearchActivated(Activity activity, String source) {
        AppLog.debug("Analytics", "PR_Search_Activated " + source);
    }

    /**
     * The flag prints as true or false after the event name.
     */
    @Override // analytics2.SearchEvents
    public void trackSearchArticleClick(boolean flag) {
        AppLog.debug("Analytics", "PR_Search_Article_Click " + flag);
    }

    /**
     * Logs the count first, then the flag, for example "PR_Search_Article_Loaded 5 true".
     */
    @Override // analytics2.SearchEvents
    public void trackSearchArticleLoaded(int count, boolean flag) {
        AppLog.debug("Analytics", "PR_Search_Article_Loaded " + count + " " + flag);
    }

    @Override // analytics2.SearchEvents
    public void trackSearchArticleSeeAllClick() {
        AppLog.debug("Analytics", "PR_Search_Article_SeeAll_Click");
    }

    @Override // analytics2.SearchEvents
    public void trackSearchArticleTabClick() {
        AppLog.debug("Analytics", "PR_Search_Article_Tab_Click");
    }

    @Override // analytics2.SearchEvents
    public void trackSearchHistoryTermClick() {
        AppLog.debug("Analytics", "PR_Search_History_Term_Click");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSearchDropdownClick(Activity activity, String type, String value) {
        AppLog.debug("Analytics", "PR_Search_Dropdown_Clicked " + type + " " + value);
    }

    /**
     * searchTab is concatenated as its constant name, so Onboarding_Interest logs as
     * "Onboarding_Interest", not "Onboarding Interests"; a null query prints "null".
     */
    @Override // analytics2.AnalyticsEvents
    public void trackSearchScreen(Activity activity, String query, AnalyticsEvents.SearchTab searchTab) {
        AppLog.debug("Analytics", "screen_PR_Search " + query + " on " + searchTab);
    }

    @Override // analytics2.SearchEvents
    public void trackSearchInterestClick(boolean flag) {
        AppLog.debug("Analytics", "PR_Search_Interest_Click " + flag);
    }

    @Override // analytics2.SearchEvents
    public void trackSearchInterestSeeAllClick() {
        AppLog.debug("Analytics", "PR_Search_Interest_SeeAll_Click");
    }

    @Override // analytics2.SearchEvents
    public void trackSearchInterestTabClick() {
        AppLog.debug("Analytics", "PR_Search_Interest_Tab_Click");
    }

    @Override // analytics2.SearchEvents
    public void trackSearchPublicationClick(boolean flag) {
        AppLog.debug("Analytics", "PR_Search_Publication_Click " + flag);
    }

    @Override // analytics2.SearchEvents
    public void trackSearchPublicationSeeAllClick() {
        AppLog.debug("Analytics", "PR_Search_Publication_SeeAll_Click");
    }

    @Override // analytics2.SearchEvents
    public void trackSearchPublicationTabClick() {
        AppLog.debug("Analytics", "PR_Search_Publication_Tab_Click");
    }

    @Override // analytics2.SearchEvents
    public void trackSearchResults() {
        AppLog.debug("Analytics", "PR_Search_Results");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSettingsScreen(Activity activity, String section) {
        AppLog.debug("Analytics", "screen_PR_Settings " + section);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSigninForm() {
        AppLog.debug("Analytics", "event_PR_Signin_Form");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSignInScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_auth_sign_in");
    }

    /**
     * Also reached through the two-argument default in AnalyticsEvents, which passes only the
     * method.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackSignUpEvent(String method) {
        AppLog.debug("Analytics", "event_sign_up  method=" + method);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSignUpScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_auth_sign_up");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSignupForm() {
        AppLog.debug("Analytics", "event_PR_Signup_Form");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSingleIssuePurchased() {
        AppLog.debug("Analytics", "PR_SingleIssuePurchased");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSocialSignUpScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_auth_social_sign_up");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSourceAndFeed() {
        AppLog.debug("Analytics", "PR_SourceAndFeed");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSplashScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_splash");
    }

    /**
     * Only direction and source reach the line; article and flag are accepted and not used.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackStoriesNavigation(String direction, String source, Article article, boolean flag) {
        AppLog.debug("Analytics", "storiesNavigation " + direction + " " + source);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSubscribeToReadButton(String source) {
        AppLog.debug("Analytics", "PR_UI_SubscribeToReadButton " + source);
    }

    /**
     * Example: a null or empty id with industry "retail" logs "hotspotId=0, industry=retail".
     */
    @Override // analytics2.SponsorEvents
    public void trackSponsorCarouselTap(Activity activity, int listPosition, String title) {
        // A null or empty hotspot id becomes "0"; the else branch reads the same field again, so a
        // non-empty id is logged unchanged.
        String hotspotId = this.controller.mirovikInfo.id;
        String industry = "0";
        if (hotspotId == null || hotspotId.length() == 0) {
            hotspotId = "0";
        } else {
            hotspotId = this.controller.mirovikInfo.id;
        }
        // industry starts as "0" and is replaced only when the field holds a non-empty string.
        String rawIndustry = this.controller.mirovikInfo.industry;
        if (rawIndustry != null && rawIndustry.length() != 0) {
            industry = this.controller.mirovikInfo.industry;
        }
        // The message ends with a space after the industry value.
        AppLog.debug("Analytics", "PR_SponsorPDF_tap_Carousel for " + title + ", listPosition=" + listPosition + ", hotspotId=" + hotspotId + ", industry=" + industry + " ");
    }

    /**
     * Same substitutions as trackSponsorCarouselTap; only the event name differs.
     */
    @Override // analytics2.SponsorEvents
    public void trackSponsorWelcomeMessageTap(Activity activity, int listPosition, String title) {
        String hotspotId = this.controller.mirovikInfo.id;
        String industry = "0";
        if (hotspotId == null || hotspotId.length() == 0) {
            hotspotId = "0";
        } else {
            hotspotId = this.controller.mirovikInfo.id;
        }
        String rawIndustry = this.controller.mirovikInfo.industry;
        if (rawIndustry != null && rawIndustry.length() != 0) {
            industry = this.controller.mirovikInfo.industry;
        }
        AppLog.debug("Analytics", "PR_SponsorPDF_tap_WelcomeMessage for " + title + ", listPosition=" + listPosition + ", hotspotId=" + hotspotId + ", industry=" + industry + " ");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackThreshold10ArticlesFeed() {
        AppLog.debug("Analytics", "PR_Threshold_10articlesFeed");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackThreshold10IssuesOpen() {
        AppLog.debug("Analytics", "PR_Threshold_10issuesopen");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackThreshold30ArticlesFeed() {
        AppLog.debug("Analytics", "PR_Threshold_30articlesFeed");
    }

    /**
     * Logs the two languages with " to " between them, source first.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackTranslate(String fromLanguage, String toLanguage) {
        AppLog.debug("Analytics", "PR_Translate " + fromLanguage + " to " + toLanguage);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackTrialSubscriptionStarted() {
        AppLog.debug("Analytics", "PR_TrialSubscriptionStarted");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackWelcomeScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_welcome");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSupplementScreen(Activity activity) {
        AppLog.debug("Analytics", "screen_explore_supplement_screen");
    }
}
