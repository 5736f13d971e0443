/*
 * Maps the app's AnalyticsEvents callbacks onto Firebase Analytics events. Screen callbacks go
 * through trackScreen, which logs a screen_view with a screen name and class. The other callbacks
 * fill a Bundle with parameters and log a named event. Every logging path first checks that the
 * Firebase instance is non-null, so a tracker built with null drops all events. The constructor
 * subscribes to service events on the shared event bus so the Firebase user id follows the current
 * service. Several callbacks have empty bodies and log nothing.
 */
package analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.article.Article;
import app.article.Issue;
import app.article.RichText;

import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import kotlin.NoWhenBranchMatchedException;

import app.account3.ServiceLookup;

import app.rx.EventBus;

import analytics2.AnalyticsEvents;

import kotlin.jvm.internal.Intrinsics;


public final class AnalyticsTracker implements AnalyticsEvents {

	/**
	 * May be null; each method tests it before logging, and with null nothing is sent.
	 */
	public final FirebaseAnalytics firebaseAnalytics;

	public AnalyticsTracker(FirebaseAnalytics firebaseAnalytics) {
		this.firebaseAnalytics = firebaseAnalytics;

        // Both consumers call refreshUserId on each ServicePair or ServiceChangedEvent, so the
        // Firebase user id is recomputed whenever the service changes. They are attached once, at
        // construction.
        EventBus eventBus = EventBus.EventBusInstance;
        eventBus.ofType(ServicePair.class).
                l(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object obj) {
                        refreshUserId(AnalyticsTracker.this);
                    }
                });
        eventBus.ofType(ServiceChangedEvent.class).l(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object obj) {
                refreshUserId(AnalyticsTracker.this);
            }
        });


	}

    /**
     * Sets the analytics user id from the current service.
     *
     * @param analyticsTracker
     */
    public static final void refreshUserId(AnalyticsTracker analyticsTracker) {
	    // Static so the bus consumers can call it with the enclosing tracker; it does nothing when
	    // the Firebase instance is null.
	    FirebaseAnalytics firebaseAnalytics = analyticsTracker.firebaseAnalytics;
	    if (firebaseAnalytics != null) {
	        Service service = ServiceLookup.currentService("ServiceLocator.getInstance()");
	        // With no current service the user id is set to null rather than left at the previous
	        // service's number.
	        String userId = service != null ? service.getInternalRefNumber() : null;
	        firebaseAnalytics.setUserId(userId);
        }
    }

	@Override
	public void trackFreeTrialScreen(Activity activity) {
		// Fixed-name screens like this one pass a snake_case name and a null screen class, so only
		// screen_name carries information.
		trackScreen("screen_free_trial", null);
	}

	@Override
	public void trackExplorePublicationDetailsScreen(Activity activity) {
		trackScreen("screen_explore_publication_details", null);
	}

	@Override
	public void trackMainMenuItem(String selection) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("selection", selection);
			analytics.logEvent("PR_Main_Menu", bundle);
		}
	}

	@Override
	public void trackSourceAndFeed() {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			analytics.logEvent("PR_SourceAndFeed", new Bundle());
		}
	}

	@Override
	public void trackSignInScreen(Activity activity) {
		trackScreen("screen_auth_sign_in", null);
	}

	@Override
	public void trackSearchScreen(Activity activity, String query, SearchTab searchTab) {
		// The screen name embeds the query and tab value. For example, query rain on a tab whose
		// value is Stories gives "Search Results for rain (Stories)", and a null query shows as
		// the text null.
		trackScreen("Search Results for " + query + " (" + searchTab.getValue() + ")", "PR_Search");
	}

	@Override
	public void trackTranslate(String from, String target) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("from", from);
			bundle.putString("to", target);
			analytics.logEvent("PR_Translate", bundle);
		}
	}

	@Override
    public void trackDownloadedScreen(Activity activity) {
        trackScreen("Downloaded", "PR_Downloaded");
    }

    @Override
	public void trackSignUpEvent(String method) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("method", method);
			analytics.logEvent("sign_up", bundle);
		}
	}

	@Override
	public void trackSplashScreen(Activity activity) {
		trackScreen("screen_splash", null);
	}

	@Override
	public void trackStoriesNavigation(String action, String direction, Article article, boolean flag) {
		String sectionName;
		String suffix;
		String articleTitle;
		String eventName = "BE_Stories_Navigate";
		// The event becomes BE_Stories_Swipe only when action equals "swipe"; the hash comparison
		// is just a quick pre-check before equals, and any other action keeps BE_Stories_Navigate.
		if (action.hashCode() == 109854522 && action.equals("swipe")) {
			eventName = "BE_Stories_Swipe";
		}
		// The section name falls back in order: feed title, then the first favoriteIds entry, then
		// the first tags entry, then an empty string.
		if (article.getFeedTitle() != null) {
			sectionName = article.getFeedTitle();
		} else {
			Collection collection = article.favoriteIds;
			// Unlike tags below, favoriteIds is required to be non-null; a null set throws here
			// before any event is logged.
			Intrinsics.checkNotNullExpressionValue(collection, "article.collections");
			if (!collection.isEmpty()) {
                Set<String> collectionNames = article.favoriteIds;
				Intrinsics.checkNotNullExpressionValue(collectionNames, "article.collections");
				// first takes the element that comes first in the set's iteration order, so for an
				// unordered set the chosen name follows that set's ordering.
				sectionName = CollectionsKt.first(collectionNames);
			} else {
				Collection collection2 = article.tags;
				if (collection2 == null || collection2.isEmpty()) {
					sectionName = "";
				} else {
                    Set<String> collectionNames = article.tags;
					Intrinsics.checkNotNullExpressionValue(collectionNames, "article.mCollectionNames");
					sectionName = CollectionsKt.first(collectionNames);
				}
			}
		}
		// Both paths leave the suffix empty, so the section parameter ends up equal to
		// sectionName.
		if (flag) {
			suffix = "";
		} else {
			if (flag) {
				throw new NoWhenBranchMatchedException();
			}
			suffix = "";
		}
		// Example: with no feed title, no favoriteIds and tags {World}, section_name becomes
		// "World".
		String section = (sectionName + "" + suffix);
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("direction", direction);
			bundle.putString("section_name", section);
			// The date, title, author and issue fields may each be null when the article lacks
			// that part; the Bundle stores the null as is.
			bundle.putString("article_date", article.getDateString());
			RichText mainHeadline = article.getMainHeadline();
			if (mainHeadline != null) {
				articleTitle = mainHeadline.text;
			} else {
				articleTitle = null;
			}
			bundle.putString("article_title", articleTitle);
			RichText caption = article.getCaption();
			bundle.putString("author", caption != null ? caption.text : null);
			Issue issueInfo = article.issue;
			// Issue date and title are read separately from article.issue, each null-guarded, so a
			// missing issue yields two null parameters.
			bundle.putString("issue_date", (issueInfo == null ? null : issueInfo.getDatePart()));
            Issue issue = article.issue;
            bundle.putString("issue_title", issue != null ? issue.getTitle() : null);
            analytics.logEvent(eventName, bundle);
        }
	}

	@Override
	public void trackReplicaScreen(Activity activity, MyLibraryItem newspaper) {
		// Newspaper, its issue and that issue's slug must all be non-null; any null throws before
		// trackScreen runs, and the slug becomes the screen name.
		Intrinsics.checkNotNullParameter(newspaper, "newspaper");
		Issue issue = newspaper.getIssueInfo();
		Intrinsics.checkNotNullExpressionValue(issue, "newspaper.issue");
		String slug = issue.getSlug();
		Intrinsics.checkNotNullExpressionValue(slug, "newspaper.issue.slug");
		trackScreen(slug, "PR_Replica");
	}

	@Override
	public void trackFeedFlowScreen(Activity activity) {
        trackScreen("For You", "PR_Feed_Flow");
    }

    @Override
	public void trackFavoriteAdded(Newspaper newspaper) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("title", newspaper.getTitle());
			analytics.logEvent("PR_Favorite_Added", bundle);
		}
	}

	@Override
	public void trackCommentsScreen(Activity activity, Article article) {
		// The screen name is the article slug with a fixed prefix, under class PR_Comments.
		String screenName = "Comments list for " + article.buildSlug();
		trackScreen(screenName, "PR_Comments");
	}

	@Override
	public void trackSearchActivated(Activity activity, String term) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("term", term);
			analytics.logEvent("PR_Search_Activated", bundle);
		}
	}

	@Override
	public void trackSigninForm() {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            // A null Bundle logs the event with no parameters.
            analytics.logEvent("PR_Signin_Form", null);
        }
    }

	/**
	 * Central screen logger: logs Firebase's screen_view event with screen_name and screen_class
	 * parameters. Callers decide the class; the fixed-name screens pass null, while named flows
	 * pass a PR_ class.
	 */
	public final void trackScreen(String screenName, String screenClass) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("screen_name", screenName);
			bundle.putString("screen_class", screenClass);
			analytics.logEvent("screen_view", bundle);
		}
	}

	@Override
	public void trackBookmarkChanged(Article article, String action) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("title", article.buildSlug());
			bundle.putString("action", action);
			analytics.logEvent("PR_Bookmark_Changed", bundle);
		}
	}

	@Override
	public void trackSignUpScreen(Activity activity) {
		trackScreen("screen_auth_sign_up", null);
	}

	@Override
	public void trackWelcomeScreen(Activity activity) {
		trackScreen("screen_welcome", null);
	}

	@Override
	public void trackContentShared(ShareContentType shareContentType, String title) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			// The share type is recorded by its enum constant name, not by a display value.
			bundle.putString("content", shareContentType.name());
			bundle.putString("title", title);
			analytics.logEvent("PR_Shared", bundle);
		}
	}

	/**
	 * This and the other empty overrides satisfy AnalyticsEvents and send no Firebase event.
	 */
	@Override
	public void trackNewspaperAddedToLibrary(MyLibraryItem myLibraryItem) {
	}

	@Override
	public void trackNewspaperRemovedFromLibrary(MyLibraryItem myLibraryItem) {
	}

	@Override
	public void trackListenScreen(Activity activity, Newspaper newspaper) {
		// The Activity is required non-null, while the newspaper is dereferenced without a check,
		// so a null newspaper also throws before logging.
		Intrinsics.checkNotNullParameter(activity, "context");
		String screenName = "Listen to " + newspaper.getTitle();
		trackScreen(screenName, "PR_Listen");
	}

	@Override
	public void trackReplicaPage(MyLibraryItem myLibraryItem) {
	}

	@Override
	public void trackThreshold30ArticlesFeed() {
	}

	@Override
	public void trackOnlineStoriesScreen(Activity activity) {
		trackScreen("screen_explore_online_stories", null);
	}

	@Override
	public void trackLogin(String method, Service service) {
		// Both arguments must be non-null, but only the method reaches the login event; the
		// service is not sent.
		Intrinsics.checkNotNullParameter(method, "method");
		Intrinsics.checkNotNullParameter(service, "service");
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("method", method);
			analytics.logEvent("login", bundle);
		}
	}

	@Override
	public void trackAddPaymentInfo() {
	    FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            analytics.logEvent("add_payment_info", null);
        }
    }

	@Override
	public void trackThreshold10IssuesOpen() {
	}

	@Override
	public void trackIssueFlowScreen(Activity activity, MyLibraryItem newspaper) {
		Intrinsics.checkNotNullParameter(newspaper, "newspaper");
		Issue issue = newspaper.getIssueInfo();
		Intrinsics.checkNotNullExpressionValue(issue, "newspaper.issue");
		String slug = issue.getSlug();
		Intrinsics.checkNotNullExpressionValue(slug, "newspaper.issue.slug");
		trackScreen(slug, "PR_Issue_Flow");
	}

	@Override
	public void trackAccountsScreen(Activity activity) {
		trackScreen("Accounts", "PR_Accounts");
	}

	@Override
	public void trackPaymentRestore(String contentId, String contentName) {
		// Logs PR_Payment_Restore with the content id and name as given, nulls included.
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("content_id", contentId);
			bundle.putString("content_name", contentName);
			analytics.logEvent("PR_Payment_Restore", bundle);
		}
	}

	@Override
	public void trackSignupForm() {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics != null) {
            analytics.logEvent("PR_Signup_Form", null);
        }
    }

	@Override
	public void trackLatestNewsScreen(Activity activity) {
		trackScreen("screen_home_latest_news", null);
	}

	@Override
	public void trackBundleSubscriptionPurchased() {
	}

	@Override
	public void trackSearchDropdownClick(Activity activity, String type, String name) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("type", type);
			bundle.putString("name", name);
			analytics.logEvent("PR_Search_Dropdown_Clicked", bundle);
		}
	}

	@Override
	public void trackFavoriteRemoved(Newspaper newspaper) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("title", newspaper.getTitle());
			analytics.logEvent("PR_Favorite_Removed", bundle);
		}
	}

	@Override
	public void trackSubscribeToReadButton(String value) {
	}

	@Override
	public void trackThreshold10ArticlesFeed() {
	}

	@Override
	public void trackExpiredFreeTrialScreen(Activity activity) {
		trackScreen("screen_expired_free_trial", null);
	}

	@Override
	public void trackArticleTextScreen(Activity activity, Article article) {
		String buildSlug = article.buildSlug();
		Intrinsics.checkNotNullExpressionValue(buildSlug, "article.slug");
		trackScreen(buildSlug, "PR_Article_Text");
	}

	@Override
	public void trackEcommercePurchase(double value, String currency) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			// Value goes in as a double under "value", beside the currency code, in Firebase's
			// purchase event.
			bundle.putDouble("value", value);
			bundle.putString("currency", currency);
			analytics.logEvent("purchase", bundle);
		}
	}

	@Override
	public void trackCatalogScreen(Activity activity, String screenName) {
		trackScreen(screenName, "PR_Catalog");
	}

	@Override
	public void trackBannerShown(BannerType bannerType, BannerAction bannerAction, BannerTab bannerTab) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			bundle.putString("card", bannerType.getValue());
			bundle.putString("action", bannerAction.getValue());
			bundle.putString("context", bannerTab.getValue());
			analytics.logEvent("PR_Banner", bundle);
		}
	}

	@Override
	public void trackLatestIssuesScreen(Activity activity) {
		trackScreen("screen_home_latest_issues", null);
	}

	@Override
	public void trackSocialSignUpScreen(Activity activity) {
		trackScreen("screen_auth_social_sign_up", null);
	}

	@Override
	public void trackSupplementScreen(Activity activity) {
		trackScreen("screen_explore_supplement_screen", null);
	}

	@Override
	public void trackSettingsScreen(Activity activity, String section) {
		// Example: section Privacy gives screen name "Section - Privacy" under class PR_Settings.
		trackScreen("Section - " + section, "PR_Settings");
	}

	@Override
	public void trackAddToCart(PurchaseItem purchaseItem, Newspaper newspaper) {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			Bundle bundle = new Bundle();
			// Item fields come straight from PurchaseItem; itemCategory must be non-null because
			// getValue is called on it.
			bundle.putString("item_id", purchaseItem.itemId);
			bundle.putString("item_name", purchaseItem.itemName);
			bundle.putString("item_category", purchaseItem.itemCategory.getValue());
			bundle.putDouble("price", purchaseItem.price);
			bundle.putString("currency", purchaseItem.currency);
			bundle.putInt("quantity", purchaseItem.quantity);
			bundle.putDouble("value", purchaseItem.value);
			// The content fields default to empty strings, so a null newspaper or null values
			// still send all three keys.
			String category = "";
			String contentId;
			// The assignment inside the condition reads contentId once; a null newspaper or null
			// id both give "".
			if (newspaper == null || (contentId = newspaper.contentId) == null) {
				contentId = "";
			}
            bundle.putString("content_id", contentId);
			String title;
			if (newspaper == null || (title = newspaper.getTitle()) == null) {
				title = "";
			}
			bundle.putString("content_name", title);
			// The category is the publication type's analytics name when newspaper, its type and
			// that name are all non-null; otherwise it stays "".
			if (newspaper != null) {
				Newspaper.PublicationType publicationType = newspaper.publicationType;
				if (publicationType != null) {
					String analyticsName = publicationType.getAnalyticsName();
					if (analyticsName != null) {
						category = analyticsName;
					}
				}
			}
			// Example: a newspaper with no publicationType sends content_category as "", with
			// content_id and content_name filled when present.
			bundle.putString("content_category", category);
			analytics.logEvent("add_to_cart", bundle);
		}
	}

	@Override
	public void trackPremiumSubscriptionPurchased() {
	}

	@Override
	public void trackEmailPermission(String name, boolean enabled) {
	}

	@Override
	public void trackSingleIssuePurchased() {
	}

	@Override
	public void trackPaymentConfirmationDisplayed(PurchaseType purchaseType) {
	}

	@Override
	public void trackTrialSubscriptionStarted() {
	}

	@Override
	public void trackBillingInfoForm() {
		FirebaseAnalytics analytics = this.firebaseAnalytics;
		if (analytics != null) {
			analytics.logEvent("PR_BillingInfo_Form", null);
		}
	}

	@Override
	public void trackBookmarksScreen(Activity activity, com.evsanor.pressreader.android.reading.nativeflow.model.Collection collection) {
		// The screen name is the collection's name after "Bookmarks - ", so a null name shows as
		// the text null.
		trackScreen("Bookmarks - " + collection.name, "PR_Bookmarks");
	}

	@Override
	public void trackMySubscriptionsScreen(Activity activity) {
		trackScreen("My Subscription", "PR_MySubscriptions");
	}
}
