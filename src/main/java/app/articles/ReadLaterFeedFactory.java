/*
 * Builds the read-later feed. It is a cached, removable CollectionFeed for the fixed "readlater"
 * collection of the current user, wrapped in a CachedFeed and given a TtsLanguageDecorator. Each
 * call returns a new feed.
 */
package app.articles;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.account3.ServiceLookup;
import app.task.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;
import text.Strings;

public final class ReadLaterFeedFactory {

  public static final BaseFeed createReadLaterFeed() {
    Service service = ServiceLookup.getService("ServiceLocator.getInstance()");
    Service current = ServiceLookup.getService("ServiceLocator.getInstance()");
    String userId = current != null ? current.getUserName() : null;
    ServiceLocator locator = ServiceLocator.getInstance();
    Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
    Context context = locator.context;
    Intrinsics.checkNotNullExpressionValue(context, "ServiceLocator.getInstance().context");
    TtsLanguageDecorator ttsDecorator = new TtsLanguageDecorator(context);
    // With clearExtras set, the decorator empties each decorated article's tags whenever TTS is
    // off.
    ttsDecorator.clearExtras = true;
    Collection collection = new Collection();
    collection.id = "readlater";
    collection.name = "Read later";
    collection.type = 1;
    CollectionFeed collection_feed = new CollectionFeed(service, userId, collection, true, true);

    // The cache name includes the user id, so each user's read-later rows sit under their own
    // collection id.
    String cacheFileName = Strings.concat("collection_", userId);
    BaseFeed feed = new CachedFeed<>(collection_feed, cacheFileName);
    feed.listeners.add(ttsDecorator);
    return feed;
  }
}
