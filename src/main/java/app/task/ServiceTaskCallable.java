package app.task;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

import app.articles.BaseFeed;
import app.articles.HomeFeedLoader;

/**
 * Background jobs the feeds run when a page needs no request: one per kind of owner, chosen by the
 * constructor.
 */
public final class ServiceTaskCallable implements Callable<Object> {
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * A page whose items all came with their data: it is reported as loaded (so a caching feed
     * keeps it) and passed on as it is.
     */
    public ServiceTaskCallable(BaseFeed feed, JsonArray items) {
        this.kind = 0;
        this.owner = feed;
        this.payload = items;
    }

    /**
     * A home feed read from its cache ({"items": [...], "relatedStories": [...]}): the items array
     * is passed on.
     */
    public ServiceTaskCallable(HomeFeedLoader loader, JsonElement cached) {
        this.kind = 1;
        this.owner = loader;
        this.payload = cached;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: {
                BaseFeed feed = (BaseFeed) owner;
                JsonArray items = (JsonArray) payload;
                feed.notifyProgress(items, 1, 0);
                return items;
            }
            default: {
                JsonElement cached = (JsonElement) payload;
                return cached.getAsJsonObject().get("items").getAsJsonArray();
            }
        }
    }
}
