/*
 * Routes each AnalyticsEvents callback to nothing, to a fixed screen path, or to a path built from
 * its arguments; the reading callbacks also send an event. Screen paths go through trackScreen and
 * events through trackEvent, which hand a fresh builder to sendScreenHit or sendEventHit. Those
 * two add dimensions from the services summary, the current service's subscription country and a
 * sponsored mirovik, then pass the hit to tracker. When the looked-up service has no entitlements
 * yet, a send first waits for the subscription status and then calls itself again with
 * statusLoaded true, so its hit may be sent after hits from later calls. The tracker is built
 * once, in the constructor.
 */
package analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import analytics2.AnalyticsEvents;

import app.article.Article;
import app.article.Issue;
import app.article.ItemRef;
import app.article.RichText;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.access.ServiceRepository;
import app.access.SubscriptionState;

import app.di.AppContainer;

import hotspot.HotspotManager;

import app.sponsor.Mirovik;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import app.logging.AppLog;

import app.account3.ServiceLookup;

import app.device.AppSettings;

import app.catalog2.SubscriptionApi;
import io.reactivex.internal.functions.Functions;

/**
 * Sends screen views and events to a Google Analytics tracker, adding custom dimensions from the
 * current service, subscription state and sponsored mirovik. Every send method does nothing while
 * tracker is null.
 */
public final class AnalyticsTracker2 implements AnalyticsEvents {
    /**
     * Read only for mirovikInfo when a hit is sent, and that mirovik decides whether dimensions 2
     * and 3 are added.
     */
    public final HotspotManager appState;
    /**
     * Assigned only in the constructor. Every send path reads it again and skips the final send
     * while it is null.
     */
    public o4.f_2 tracker;
    /**
     * Supplies servicesSummary, which every sent hit carries as dimension 1.
     */
    public final ServiceRepository config;

    public AnalyticsTracker2(Context context, AppSettings appSettings, HotspotManager hotspotManager, ServiceRepository serviceRepository) {
        this.appState = hotspotManager;
        this.config = serviceRepository;
        try {
            // Both the enable flag and a non-empty web id are needed; a null or zero-length id
            // leaves tracker null.
            if (appSettings.analyticsSettings.isEnableGoogleAnalytics) {
                String str = appSettings.analyticsSettings.googleAnalyticsWebId;
                if (str != null && str.length() > 0) {
                    o4.a_2 analytics = o4.a_2.a(context);
                    String str2 = appSettings.analyticsSettings.googleAnalyticsWebId;
                    o4.f_2 newTracker = analytics.b(str2);
                    newTracker.a = true;
                    this.tracker = newTracker;
                }
            }
        } catch (Throwable t) {
            // A failure anywhere in tracker setup is printed and leaves tracker null, so
            // construction still succeeds and every later send does nothing.
            t.printStackTrace();
            this.tracker = null;
        }
    }

    @Override // analytics2.AnalyticsEvents
    public void trackAccountsScreen(Activity activity) {
        trackScreen("/pressreader/settings/accounts");
    }

    /**
     * Callbacks with empty bodies, like this one, send nothing through this tracker.
     */
    @Override // analytics2.AnalyticsEvents
    public void trackAddPaymentInfo() {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackAddToCart(AnalyticsEvents.PurchaseItem purchaseItem, Newspaper newspaper) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackArticleTextScreen(Activity activity, Article article) {
        // The issue's library item picks the path. With a library item the article is reported as
        // page text of an issue; with none, or with no issue, it is reported as a feed story.
        Issue issue = article.issue;
        MyLibraryItem libraryItem = issue != null ? issue.getLibraryItem() : null;
        RichText mainHeadline = article.getMainHeadline();
        if (libraryItem != null) {
            ItemRef itemRef = article.compactLayout;
            int i = itemRef.pageNumber;
            ItemRef itemRef2 = article.compactLayout;
            String str = itemRef2.sectionTitles;
            // Example: page 4 with section titles "Sports" gives
            // "/pressreader/read/section/section/Sports/page/4/text" followed by the headline's
            // string form. With blank section titles the "section/…/" part is dropped, giving
            // "/pressreader/read/section/page/4/text" plus the headline.
            trackScreen("/pressreader/read/section/" + ((!StringsKt.isBlank(str) ? "section/" + str + '/' : "") + "page/" + i + "/text") + mainHeadline);
            // Category "Reading", action "Text", a fixed label and value 0; the page and headline
            // are carried only by the screen path.
            trackEvent("Reading", "Text", "pageView", 0L);
        } else {
            // In the feed case the whole path also becomes the event label, so screen and event
            // carry the same string.
            String str2 = "/pressreader/read/feed/" + mainHeadline;
            trackScreen(str2);
            trackEvent("Reading", "Feed", str2, 0L);
        }
    }

    @Override // analytics2.AnalyticsEvents
    public void trackBannerShown(AnalyticsEvents.BannerType bannerType, AnalyticsEvents.BannerAction bannerAction, AnalyticsEvents.BannerTab bannerTab) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackBillingInfoForm() {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackBookmarkChanged(Article article, String str) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackBookmarksScreen(Activity activity, Collection collection) {
        // The collection id is appended as it is, so every collection gets its own screen path.
        trackScreen("/pressreader/bookmarks/" + collection.id);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackBundleSubscriptionPurchased() {
    }

    /**
     * Example: userEmail "x y" with firstName "Z" gives "xy-Z". A null email is appended by
     * StringBuilder as "null", giving "null-Z", and a null first name likewise ends the key in
     * "null".
     */
    public final String buildArticleKey(SubscriptionState subscriptionState) {
        StringBuilder sb = new StringBuilder();
        String str = subscriptionState.userEmail;
        // "\\s" matches each whitespace character, so every space, tab and line break in the email
        // is removed, not only leading or trailing ones.
        String replace = str != null ? Pattern.compile("\\s").matcher(str).replaceAll("") : null;
        sb.append(replace);
        sb.append("-");
        sb.append(subscriptionState.firstName);
        return sb.toString();
    }

    @Override // analytics2.AnalyticsEvents
    public void trackCatalogScreen(Activity activity, String str) {
        trackScreen("/pressreader/publications/" + str);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackCommentsScreen(Activity activity, Article article) {
        // The path segment is whatever article.buildSlug() returns; article must not be null.
        trackScreen("/pressreader/comments/" + article.buildSlug());
    }

    @Override // analytics2.AnalyticsEvents
    public void trackContentShared(AnalyticsEvents.ShareContentType shareContentType, String str) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackDownloadedScreen(Activity activity) {
        trackScreen("/pressreader/downloaded");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackEcommercePurchase(double d, String str) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackEmailPermission(String str, boolean z) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackExpiredFreeTrialScreen(Activity activity) {
        trackScreen("screen_expired_free_trial");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackExplorePublicationDetailsScreen(Activity activity) {
        trackScreen("screen_explore_publication_details");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackFavoriteAdded(Newspaper newspaper) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackFavoriteRemoved(Newspaper newspaper) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackFeedFlowScreen(Activity activity) {
        trackScreen("/pressreader/homefeed");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackFreeTrialScreen(Activity activity) {
        trackScreen("screen_free_trial");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackIssueFlowScreen(Activity activity, MyLibraryItem myLibraryItem) {
        Issue issueInfo = myLibraryItem.getIssue();
        // Shares the "/pressreader/issue/<slug>/" prefix with trackReplicaScreen and differs only
        // in the "textview" suffix. myLibraryItem and its issue must be non-null.
        trackScreen("/pressreader/issue/" + issueInfo.getSlug() + "/textview");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackLatestIssuesScreen(Activity activity) {
        trackScreen("screen_home_latest_issues");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackLatestNewsScreen(Activity activity) {
        trackScreen("screen_home_latest_news");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackListenScreen(Activity activity, Newspaper newspaper) {
        trackScreen("/pressreader/listen/" + newspaper.getId());
    }

    @Override // analytics2.AnalyticsEvents
    public void trackLogin(String str, Service service) {
        // The first argument becomes the last path segment; service does not appear in the path.
        trackScreen("/pressreader/authorize/" + str);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackMainMenuItem(String str) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackMySubscriptionsScreen(Activity activity) {
        trackScreen("/pressreader/manage_subscriptions");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackNewspaperAddedToLibrary(MyLibraryItem myLibraryItem) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackNewspaperRemovedFromLibrary(MyLibraryItem myLibraryItem) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackOnlineStoriesScreen(Activity activity) {
        trackScreen("screen_explore_online_stories");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackPaymentConfirmationDisplayed(AnalyticsEvents.PurchaseType purchaseType) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackPaymentRestore(String str, String str2) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackPremiumSubscriptionPurchased() {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackReplicaPage(MyLibraryItem myLibraryItem) {
        CharSequence charSequence;
        // A null item yields a null page number, which is later printed as "null" in both the path
        // and the event label.
        Integer valueOf = myLibraryItem != null ? myLibraryItem.currentPageNumber : null;
        if (myLibraryItem != null) {
            charSequence = myLibraryItem.getTitle();
        } else {
            charSequence = null;
        }
        // A title counts only if it is non-null and non-empty; a null item counts as having no
        // title.
        boolean hasTitle = charSequence != null && charSequence.length() != 0;
        // Example: page 3 with a title gives "/pressreader/read/section//page/3"; without a title
        // it gives "/pressreader/read/page/3".
        trackScreen("/pressreader/read/" + (hasTitle ? "section//" : "") + "page/" + valueOf);
        // The event label is the page number as text, for example "3", or "null" when there is no
        // item.
        trackEvent("Reading", "Page", String.valueOf(valueOf), 0L);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackReplicaScreen(Activity activity, MyLibraryItem myLibraryItem) {
        Issue issueInfo = myLibraryItem.getIssue();
        trackScreen("/pressreader/issue/" + issueInfo.getSlug() + "/replica");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSearchActivated(Activity activity, String str) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSearchDropdownClick(Activity activity, String str, String str2) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSearchScreen(Activity activity, String str, AnalyticsEvents.SearchTab searchTab) {
        // Example: a tab whose getValue() is "articles" and the query "rain" give
        // "/pressreader/search/articles/rain". searchTab must not be null.
        trackScreen("/pressreader/search/" + searchTab.getValue() + "/" + str);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSettingsScreen(Activity activity, String str) {
        // The settings section name is appended as given, for example
        // "/pressreader/Settings/fonts".
        trackScreen("/pressreader/Settings/" + str);
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSignInScreen(Activity activity) {
        trackScreen("screen_auth_sign_in");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSignUpEvent(String str) {
        trackScreen("/pressreader/authorize/successful");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSignUpScreen(Activity activity) {
        trackScreen("screen_auth_sign_up");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSignupForm() {
        trackScreen("/pressreader/singup");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSingleIssuePurchased() {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSplashScreen(Activity activity) {
        trackScreen("screen_splash");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSigninForm() {
        trackScreen("/pressreader/authorize");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSocialSignUpScreen(Activity activity) {
        trackScreen("screen_auth_social_sign_up");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSourceAndFeed() {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackStoriesNavigation(String str, String str2, Article article, boolean z) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSubscribeToReadButton(String str) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackSupplementScreen(Activity activity) {
        trackScreen("screen_explore_supplement_screen");
    }

    @Override // analytics2.AnalyticsEvents
    public void trackThreshold10ArticlesFeed() {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackThreshold10IssuesOpen() {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackThreshold30ArticlesFeed() {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackTranslate(String str, String str2) {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackTrialSubscriptionStarted() {
    }

    @Override // analytics2.AnalyticsEvents
    public void trackWelcomeScreen(Activity activity) {
        trackScreen("screen_welcome");
    }

    /**
     * The first argument is the category and the second the action. The keys follow the Google
     * Analytics measurement protocol: &ec category, &ea action, &el label and &ev value, with the
     * long written as decimal text.
     */
    public final void trackEvent(String str, String str2, String str3, long j) {
        try {
            if (this.tracker != null) {
                o4.b_2 builder = new o4.b_2();
                builder.b("&ea", str2);
                builder.b("&ec", str);
                builder.b("&el", str3);
                builder.b("&ev", Long.toString(j));
                // statusLoaded false lets this first send defer itself until the subscription
                // status has loaded.
                sendEventHit(builder, false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void trackScreen(String str) {
        try {
            // A local copy is used so the null check and the call below see the same reference.
            o4.f_2 currentTracker = this.tracker;
            if (currentTracker != null) {
                // In the measurement protocol, &cd is the screen name. It is set on the tracker,
                // not on the hit builder, and before the hit is built.
                currentTracker.c("&cd", str);
                // A new builder is made for each screen hit, so dimensions from earlier hits are
                // not carried over.
                sendScreenHit(new o4.d_2(), false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Sends one event hit with custom dimensions 1, 2, 3 and 5. The first call, with statusLoaded
     * false, may defer the hit until the subscription status has loaded.
     */
    @SuppressLint({"CheckResult"})
    public final void sendEventHit(final o4.b_2 eventBuilder, boolean statusLoaded) {
        // This lookup decides only whether to defer. The dimensions below come from AppContainer's
        // session store, a separate source.
        Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
        // The hit is deferred only on the first pass and only when a service exists without
        // entitlements. A null service skips the load and sends at once.
        if (!statusLoaded && service != null && service.entitlements == null) {
            // Load the subscription status first, then send the hit again
            jk.m_2 statusSingle = SubscriptionApi.subscriptionStatusSingle(service);
            io.reactivex.functions.Predicate predicate = Functions.alwaysTrue();
            new tk.f_2<>(statusSingle, predicate).b(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object o) {
                    // Calling again with true skips the load branch, so the hit is sent once even
                    // if entitlements are still null afterwards.
                    AnalyticsTracker2.this.sendEventHit(eventBuilder, true);
                }
            });
            // Returning here stops the hit from also being sent now; it is sent only from the
            // callback.
            return;
        }
        // Dimension 1 is set on every hit that reaches this point, including hits sent after a
        // deferral.
        String str = this.config.servicesSummary;
        eventBuilder.c(1, str);
        AppContainer instance = AppContainer.getInstance();
        Service service2 = instance.getSessionStore().getCurrentService();
        // Dimension 5 is added only when the current service has entitlements with a non-null
        // subscription country; otherwise the hit goes out without it.
        if ((service2 != null ? service2.entitlements : null) != null) {
            SubscriptionState subscriptionState = service2.entitlements;
            if (subscriptionState != null) {
                if (subscriptionState.getSubscriptionCountry() != null) {
                    String subscriptionCountry = subscriptionState.getSubscriptionCountry();
                    eventBuilder.c(5, subscriptionCountry);
                }
            } else {
                AppLog.error("GA", "Status is null");
            }
        }
        // Dimensions 2 and 3, the mirovik id and industry, are added only for a sponsored mirovik.
        // mirovikInfo must not be null.
        Mirovik mirovik = this.appState.mirovikInfo;
        if (mirovik.isSponsored()) {
            eventBuilder.c(2, mirovik.id);
            eventBuilder.c(3, mirovik.industry);
        }
        // Read again here because, after a deferral, this runs later, from the status callback.
        o4.f_2 currentTracker = this.tracker;
        if (currentTracker != null) {
            currentTracker.b(eventBuilder.a());
        }
    }

    /**
     * Does the same work as sendEventHit for screen hits, including the deferred status load and
     * the same dimensions 1, 2, 3 and 5.
     */
    @SuppressLint({"CheckResult"})
    public final void sendScreenHit(final o4.d_2 screenBuilder, boolean statusLoaded) {
        // Same deferral rule as sendEventHit: first pass, a service present and its entitlements
        // still null.
        Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
        if (!statusLoaded && service != null && service.entitlements == null) {
            // Load the subscription status first, then send the hit again
            jk.m_2 statusSingle = SubscriptionApi.subscriptionStatusSingle(service);
            io.reactivex.functions.Predicate predicate = Functions.alwaysTrue();
            new tk.f_2<>(statusSingle, predicate).b(new io.reactivex.functions.Consumer() {
                @Override
                public void accept(Object o) {
                    AnalyticsTracker2.this.sendScreenHit(screenBuilder, true);
                }
            });
            return;
        }
        // Dimensions are set on the screen builder in the same order as for event hits: 1, then 5,
        // then 2 and 3.
        String str = this.config.servicesSummary;
        screenBuilder.c(1, str);
        AppContainer instance = AppContainer.getInstance();
        Service service2 = instance.getSessionStore().getCurrentService();
        if ((service2 != null ? service2.entitlements : null) != null) {
            SubscriptionState subscriptionState = service2.entitlements;
            if (subscriptionState != null) {
                if (subscriptionState.getSubscriptionCountry() != null) {
                    String subscriptionCountry = subscriptionState.getSubscriptionCountry();
                    screenBuilder.c(5, subscriptionCountry);
                }
            } else {
                AppLog.error("GA", "Status is null");
            }
        }
        // mirovikInfo must not be null here either; only a sponsored mirovik adds its id and
        // industry.
        Mirovik mirovik = this.appState.mirovikInfo;
        if (mirovik.isSponsored()) {
            screenBuilder.c(2, mirovik.id);
            screenBuilder.c(3, mirovik.industry);
        }
        // Skipped silently while tracker is null, even after a deferred status load.
        o4.f_2 currentTracker = this.tracker;
        if (currentTracker != null) {
            currentTracker.b(screenBuilder.a());
        }
    }
}
