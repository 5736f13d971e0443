package app.task;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

import app.articles.BaseFeed;
import app.articles.HomeFeedLoader;
import app.di.AppContainer;
import com.evsanor.pressreader.android.core.auth.AuthManager;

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

    /**
     * The service at an address (a sign-in by address): this device is authorized there, through
     * the given auth manager or, without one, the container's; the call gives the service.
     */
    public ServiceTaskCallable(AuthManager authManager, String url) {
        this.kind = 3;
        this.owner = authManager;
        this.payload = url;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 3: {
                AuthManager authManager = owner != null ? (AuthManager) owner : AppContainer.getInstance().getAuthManager();
                return authManager.authorize((String) payload, null);
            }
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
