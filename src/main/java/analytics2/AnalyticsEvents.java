/*
 * Declares the analytics contract: one method per screen view, purchase step, banner, search,
 * login or reading action, plus the value types those calls take. Most enums carry a fixed text
 * label read through getValue(), which an implementation can put into the event it records;
 * ShareContentType has no label, so its constant name is what gets printed. PurchaseItem is an
 * immutable value object describing one cart line and is compared field by field. Default methods
 * let an implementation skip checkIssueArgs and trackEvent, and route the two-argument
 * trackSignUpEvent to the one-argument form.
 */
package analytics2;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.article.Article;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import kotlin.jvm.internal.Intrinsics;

import format.TextFormatter;

public interface AnalyticsEvents {
    void trackAccountsScreen(Activity activity);

    void trackAddPaymentInfo();

    /**
     * AnalyticsTracker reads every field of purchaseItem, so it must not be null there; newspaper
     * may be null, and then its id, name and category are each replaced by a placeholder.
     */
    void trackAddToCart(PurchaseItem purchaseItem, Newspaper newspaper);

    void trackArticleTextScreen(Activity activity, Article article);

    void trackBannerShown(BannerType bannerType, BannerAction bannerAction, BannerTab bannerTab);

    void trackBillingInfoForm();

    void trackBookmarkChanged(Article article, String action);

    void trackBookmarksScreen(Activity activity, Collection collection);

    void trackBundleSubscriptionPurchased();

    void trackCatalogScreen(Activity activity, String name);

    void trackCommentsScreen(Activity activity, Article article);

    void trackContentShared(ShareContentType shareContentType, String target);

    void trackDownloadedScreen(Activity activity);

    /**
     * AnalyticsTracker rounds value to two decimals before logging it next to currency.
     */
    void trackEcommercePurchase(double value, String currency);

    void trackEmailPermission(String source, boolean granted);

    void trackExpiredFreeTrialScreen(Activity activity);

    void trackExplorePublicationDetailsScreen(Activity activity);

    void trackFavoriteAdded(Newspaper newspaper);

    void trackFavoriteRemoved(Newspaper newspaper);

    void trackFeedFlowScreen(Activity activity);

    void trackFreeTrialScreen(Activity activity);

    void trackIssueFlowScreen(Activity activity, MyLibraryItem myLibraryItem);

    void trackLatestIssuesScreen(Activity activity);

    void trackLatestNewsScreen(Activity activity);

    void trackListenScreen(Activity activity, Newspaper newspaper);

    /**
     * AnalyticsTracker throws on a null method or service, yet logs only the method.
     */
    void trackLogin(String method, Service service);

    void trackMainMenuItem(String item);

    void trackMySubscriptionsScreen(Activity activity);

    void trackNewspaperAddedToLibrary(MyLibraryItem myLibraryItem);

    void trackNewspaperRemovedFromLibrary(MyLibraryItem myLibraryItem);

    void trackOnlineStoriesScreen(Activity activity);

    void trackPaymentConfirmationDisplayed(PurchaseType purchaseType);

    void trackPaymentRestore(String status, String details);

    void trackPremiumSubscriptionPurchased();

    void trackReplicaPage(MyLibraryItem myLibraryItem);

    void trackReplicaScreen(Activity activity, MyLibraryItem myLibraryItem);

    void trackSearchActivated(Activity activity, String source);

    void trackSearchDropdownClick(Activity activity, String type, String value);

    /**
     * AnalyticsTracker concatenates searchTab itself, so it records the constant name rather than
     * the getValue() label.
     */
    void trackSearchScreen(Activity activity, String query, SearchTab searchTab);

    void trackSettingsScreen(Activity activity, String section);

    void trackSigninForm();

    void trackSignInScreen(Activity activity);

    void trackSignUpEvent(String method);

    void trackSignUpScreen(Activity activity);

    void trackSignupForm();

    void trackSingleIssuePurchased();

    void trackSocialSignUpScreen(Activity activity);

    void trackSourceAndFeed();

    void trackSplashScreen(Activity activity);

    /**
     * AnalyticsTracker records only direction and source; article and flag are accepted but not
     * logged there.
     */
    void trackStoriesNavigation(String direction, String source, Article article, boolean flag);

    void trackSubscribeToReadButton(String source);

    void trackSupplementScreen(Activity activity);

    void trackThreshold10ArticlesFeed();

    void trackThreshold10IssuesOpen();

    void trackThreshold30ArticlesFeed();

    void trackTranslate(String fromLanguage, String toLanguage);

    void trackTrialSubscriptionStarted();

    void trackWelcomeScreen(Activity activity);

    /**
     * getValue() returns the lower-case word that AnalyticsTracker puts second in a PR_Banner
     * line.
     */
    public enum BannerAction {
        Close("close"),
        Proceed("proceed"),
        Presented("presented");

        private final String value;

        private BannerAction(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * The label AnalyticsTracker puts third in a PR_Banner line, after type and action.
     */
    public enum BannerTab {
        ForYou("For You"),
        Publications("Publications"),
        Accounts("Accounts");

        private final String value;

        private BannerTab(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Constant names and labels differ, for example FensaTor reports "Premium Trial", so a
     * recorded banner event shows the label, not the name.
     */
    public enum BannerType {
        FensaTor("Premium Trial"),
        HotSpotServices("HotSpot Services"),
        Personalization("Personalization"),
        PersonalizationCompleted("Personalization Completed");

        private final String value;

        private BannerType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Its label is the third field of the add_to_cart line; Unknown prints as "unknown".
     */
    public enum PurchaseCategory {
        Subscription("subscription"),
        SingleCopy("single_copy"),
        Unknown("unknown");

        private final String value;

        private PurchaseCategory(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * One cart line. Every field is public and final, so callers read it directly and it cannot
     * change after construction.
     */
    public final class PurchaseItem {
        public final String itemId;
        public final PurchaseCategory itemCategory;
        public final String itemName;
        public final double price;
        public final String currency;
        public final int quantity;
        public final double value;
        public final boolean premium;

        /**
         * Argument order is id, name, category, which differs from the field declaration order.
         * Only itemCategory is checked: a null category throws here, while a null id, name or
         * currency is stored and later prints as "null" when AnalyticsTracker appends it.
         */
        public PurchaseItem(String itemId, String itemName, PurchaseCategory itemCategory, double price, String currency, int quantity, double value, boolean premium) {
            Intrinsics.checkNotNullParameter(itemCategory, "itemCategory");
            this.itemId = itemId;
            this.itemName = itemName;
            this.itemCategory = itemCategory;
            this.price = price;
            this.currency = currency;
            this.quantity = quantity;
            this.value = value;
            this.premium = premium;
        }

        @Override
        public boolean equals(Object object) {
            // The identity check returns true at once; otherwise the object must be a PurchaseItem
            // and all eight fields must match.
            if (this != object) {
                if (object instanceof PurchaseItem) {
                    PurchaseItem purchaseItem = (PurchaseItem) object;
                    // Doubles go through Double.compare, so two NaN prices count as equal and 0.0
                    // differs from -0.0, unlike ==; strings and the category go through
                    // Intrinsics.areEqual, which treats two nulls as equal.
                    return Intrinsics.areEqual(this.itemId, purchaseItem.itemId) && Intrinsics.areEqual(this.itemName, purchaseItem.itemName) && Intrinsics.areEqual(this.itemCategory, purchaseItem.itemCategory) && Double.compare(this.price, purchaseItem.price) == 0 && Intrinsics.areEqual(this.currency, purchaseItem.currency) && this.quantity == purchaseItem.quantity && Double.compare(this.value, purchaseItem.value) == 0 && this.premium == purchaseItem.premium;
                }
                return false;
            }
            return true;
        }

        /**
         * Folds the same eight fields that equals compares, multiplying the running total by 31
         * between fields, so equal items hash equally; a null string adds 0. The category uses the
         * enum's identity-based hashCode, so the value is stable within one process but not across
         * runs.
         */
        @Override
        public int hashCode() {
            String id = this.itemId;
            int idHash = (id != null ? id.hashCode() : 0) * 31;
            String name = this.itemName;
            int nameHash = (idHash + (name != null ? name.hashCode() : 0)) * 31;
            PurchaseCategory category = this.itemCategory;
            int categoryHash = category != null ? category.hashCode() : 0;
            // A double hashes by its bit pattern with the high 32 bits XORed into the low 32,
            // matching the bitwise view Double.compare takes in equals.
            long priceBits = Double.doubleToLongBits(this.price);
            int withPrice = (((nameHash + categoryHash) * 31) + ((int) (priceBits ^ (priceBits >>> 32)))) * 31;
            String currencyCode = this.currency;
            int withQuantity = (((withPrice + (currencyCode != null ? currencyCode.hashCode() : 0)) * 31) + this.quantity) * 31;
            long valueBits = Double.doubleToLongBits(this.value);
            int withValue = (withQuantity + ((int) (valueBits ^ (valueBits >>> 32)))) * 31;
            // premium contributes 1 when true and 0 when false, added last without a further
            // multiply.
            int premiumHash = this.premium ? 1 : 0;
            return withValue + premiumHash;
        }

        /**
         * Prints the fields in constructor order, with premium labelled isPremium.
         */
        @Override
        public String toString() {
            StringBuilder builder = android.support.v4.media.StringBuilders.create("PurchaseItem(itemId=");
            builder.append(this.itemId);
            builder.append(", itemName=");
            builder.append(this.itemName);
            builder.append(", itemCategory=");
            builder.append(this.itemCategory);
            builder.append(", price=");
            builder.append(this.price);
            builder.append(", currency=");
            builder.append(this.currency);
            builder.append(", quantity=");
            builder.append(this.quantity);
            builder.append(", value=");
            builder.append(this.value);
            builder.append(", isPremium=");
            // The builder, premium and the closing parenthesis are handed to
            // TextFormatter.appendAndBuild, and its string is the result.
            return TextFormatter.appendAndBuild(builder, this.premium, ")");
        }
    }

    /**
     * Label logged after "PR_Payment_Confirmation_Displayed: "; BundleSubscription reports
     * "Bundle" and PremiumSubscription reports "Subscription".
     */
    public enum PurchaseType {
        SingleCopy("Single Copy"),
        BundleSubscription("Bundle"),
        PremiumSubscription("Subscription");

        private final String value;

        private PurchaseType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * AnalyticsTracker does not use these labels: trackSearchScreen concatenates the constant, so
     * Newspaper logs as "Newspaper", not "Issue replica".
     */
    public enum SearchTab {
        ForYou("For You"),
        Publications("Publications"),
        Onboarding_Interest("Onboarding Interests"),
        Onboarding_Titles("Onboarding Publications"),
        Newspaper("Issue replica");

        private final String value;

        private SearchTab(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * With no label field, implementations that print a value get the constant name, such as
     * "Campaign".
     */
    public enum ShareContentType {
        Article,
        Issue,
        Comment,
        Campaign
    }

    /**
     * Checks the arguments of an issue event before it is sent. Trackers without such a check
     * accept every call.
     */
    default void checkIssueArgs(app.article.Block.Type type, String publicationSlug, String issueDate, String issueSlug, String pageNumber) {
    }

    /**
     * A free-form event; trackers that keep no such events ignore it.
     */
    default void trackEvent(String value) {
    }

    /**
     * Sign-up with the service it was made on; trackers that log only the method get the method.
     */
    default void trackSignUpEvent(String method, Service service) {
        // AnalyticsTracker does not override this method, so for it the service is dropped and
        // only the method reaches the event_sign_up line.
        trackSignUpEvent(method);
    }

    /** The drawer of the newspaper list a drawer event is about; no caller names one yet. */
    public enum NewspaperDrawerType {
    }
}
