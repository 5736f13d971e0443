package gi;

import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

import app.articles.HomeFeedLoader;

/**
 * A home feed page whose items all came with their data: it is cached as the mapper with fetched
 * articles would cache it (appendMode is the page direction, type 0 the main cache file) and
 * passed on as it is.
 */
public final class FeedItemsCallable implements Callable<Object> {
    public final HomeFeedLoader loader;
    public final JsonArray items;
    public final int appendMode;

    public FeedItemsCallable(HomeFeedLoader loader, JsonArray items, int appendMode) {
        this.loader = loader;
        this.items = items;
        this.appendMode = appendMode;
    }

    @Override
    public Object call() {
        loader.notifyProgress(items, appendMode, 0);
        return items;
    }
}
