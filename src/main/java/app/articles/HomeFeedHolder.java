/*
 * Builds and holds the app-wide home feed, chosen from the build's OEM settings. createCurrentFeed
 * runs when the class is initialised to fill current, and each call stores a new feed through
 * setCurrent and adds a TtsLanguageDecorator to its listeners. With no feed API the result is an
 * EmptyFeed. A configured home collection gives a cached BookmarkFeed, a publisher channel gives a
 * ProfileFeed3, and otherwise the result is a cached BookmarksFeed keyed by service id.
 */
package app.articles;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.account3.AuthManagerLookup;
import app.task.ServiceLocator;
import app.profile.UserSummary;
import kotlin.jvm.internal.Intrinsics;
import app.device.AppSettings;

public final class HomeFeedHolder {
	public static final HomeFeedHolder INSTANCE = null;
	/**
	 * Filled by the static initialiser, so loading this class needs a primary service and the
	 * ServiceLocator context in place, or a null check throws.
	 */
	public static BaseFeed current = createCurrentFeed();

	public static final BaseFeed createCurrentFeed() {
		ServiceLocator locator = ServiceLocator.getInstance();
		Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
		Service s = locator.getSessionStore().getPrimaryService();
		Intrinsics.checkNotNull(s);
		AppSettings settings = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()");
		ServiceLocator locator1 = ServiceLocator.getInstance();
		Intrinsics.checkNotNullExpressionValue(locator1, "ServiceLocator.getInstance()");
		Context context = locator1.context;
		Intrinsics.checkNotNullExpressionValue(context, "ServiceLocator.getInstance().context");
		TtsLanguageDecorator ttsDecorator = new TtsLanguageDecorator(context);
		AppSettings.OemBuildParams params = settings.oemBuildParams;
		if (params.newsFeedApi == AppSettings.NewsFeedApi.None) {
			setCurrent(new EmptyFeed(s));
		} else {
			// A non-empty home collection id wins over a publisher channel when both are set.
			boolean hasHomeCollection = params.homeCollectionId.length() > 0;
			if (hasHomeCollection) {
				AppSettings.OemBuildParams oem = settings.oemBuildParams;
				String publicationId = oem.publisherChannel;
				String collectionId = oem.homeCollectionId;
				String title = oem.homeCollectionName;
				Collection collection = new Collection();
				collection.id = collectionId;
				collection.name = title;
				BookmarkFeed collectionFeed = new BookmarkFeed(s, publicationId, collection, true, false, 16);
				// For example, a home collection id "abc" gives the cache name "collectionz_abc".
				String cacheName = android.support.v4.media.StringBuilders.create("collectionz_").append(settings.oemBuildParams.homeCollectionId).toString();
				setCurrent(new CachedFeed<>(collectionFeed, cacheName));
			} else if (settings.oemBuildParams.publisherChannel.length() > 0) {
				String publicationId = settings.oemBuildParams.publisherChannel;
				UserSummary user = new UserSummary(publicationId, null);
				setCurrent(new ProfileFeed3(s, user, true));
			} else {
				BookmarksFeed homeFeed = new BookmarksFeed(s);
				String cacheName = android.support.v4.media.StringBuilders.create("homefeed_").append(s.serviceId).toString();
				setCurrent(new CachedFeed<>(homeFeed, cacheName));
			}
		}

		// The decorator goes onto current, which is whichever feed the chosen branch just stored.
		current.listeners.add(ttsDecorator);
		return current;
	}

	public static final void setCurrent(BaseFeed feed) {
		current = feed;
	}
}
