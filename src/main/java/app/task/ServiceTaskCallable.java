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
            case 2: {
                return fetchLabel((com.evsanor.pressreader.android.core.Service) payload, ((hotspot.HotspotManager) owner).mirovikInfo.id);
            }
            default: {
                JsonElement cached = (JsonElement) payload;
                return cached.getAsJsonObject().get("items").getAsJsonArray();
            }
        }
    }

    /** The sponsor label of the hotspot the service is reached through (get-mirovik-info). */
    public ServiceTaskCallable(hotspot.HotspotManager manager, com.evsanor.pressreader.android.core.Service service) {
        this.kind = 2;
        this.owner = manager;
        this.payload = service;
    }

    /**
     * Asks the service for the label of the hotspot the manager is at (its mirovik id); its text is
     * the response's label element.
     */
    private static app.sponsor.Label fetchLabel(com.evsanor.pressreader.android.core.Service service, String mirovikId) {
        final app.sponsor.Label label = new app.sponsor.Label();
        com.evsanor.pressreader.android.core.net.ServiceRequest request =
                new com.evsanor.pressreader.android.core.net.ServiceRequest("get-mirovik-info", false, false);
        request.extraParams = "<mirovik-id>" + request.escapeXml(mirovikId) + "</mirovik-id>";
        request.root.getChild("label").setEndTextElementListener(new android.sax.EndTextElementListener() {
            @Override
            public void end(String body) {
                label.text = body;
            }
        });
        try {
            request.performRequest(service, null, 30000);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return label;
    }
}
