/*
 * Wraps the home feed's REST calls: paged item fetches, a preload fetch cached for fifteen minutes
 * per request, and posting a token. Each call targets the current service from ServiceLocator,
 * except getPreloaded, which takes the service as a parameter and returns synchronously.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.Completable;
import io.reactivex.Single;
import app.task.ServiceLocator;

import java.util.Date;

public class HomeFeedApi {
    /**
     * Shared by all getPreloaded calls, so only one thread checks or fills the cache at a time and
     * concurrent callers wait for the fetch in progress instead of repeating it.
     */
    public static final Object cacheLock = new Object();

    /**
     * Builds a GET on v1/homefeed/items. A null token or injectArticleId is sent as an empty
     * value, and articleFields is always the fixed value 3439.
     */
    public static Single<JsonElement> getItems(int direction, String token, String injectArticleId, int limit, boolean include) {
        RestRequest request = new RestRequest(ServiceLocator.currentService(), "v1/homefeed/items");
        String directionText = String.valueOf(direction);
        request.uriBuilder.appendQueryParameter("direction", directionText == null ? "" : directionText);
        request.uriBuilder.appendQueryParameter("token", token == null ? "" : token);
        String limitText = String.valueOf(limit);
        request.uriBuilder.appendQueryParameter("limit", limitText == null ? "" : limitText);
        String includeText = Boolean.toString(include);
        request.uriBuilder.appendQueryParameter("include", includeText == null ? "" : includeText);
        request.uriBuilder.appendQueryParameter("injectArticleId", injectArticleId == null ? "" : injectArticleId);
        String articleFields = Integer.toString(3439);
        request.uriBuilder.appendQueryParameter("articleFields", articleFields != null ? articleFields : "");
        return request.get();
    }

    public static JsonElement getPreloaded(boolean forceRefresh, Service service) {
        JsonElement element = null;
        if (service != null && !service.isOffline()) {
            final RestRequest request = new RestRequest(service, "preload");
            String cacheKey;
            // A request with a body adds the body's hash to the URL so that different bodies are
            // cached separately; a hash of 42 gives the URL followed by "42".
            if (request.body == null) {
                cacheKey = request.getUrl();
            } else {
                cacheKey = request.getUrl() + request.body.hashCode();
            }

            if (cacheKey != null) {
                Object lock = HomeFeedApi.cacheLock;
                synchronized (lock) {
                    // forceRefresh skips the cache read but still stores the fresh result.
                    if (!forceRefresh) {
                        element = (JsonElement) ObjectCache.CACHE.get(cacheKey);
                    }

                    if (element == null) {
                        try {
                            // blockingGet waits on the calling thread while the lock is held.
                            element = request.get().blockingGet();
                        } catch (Throwable unused_ex) {
                            // A failed preload leaves the result empty
                        }

                        if (element != null) {
                            // Only non-null results are stored, with a time 900000 ms (fifteen
                            // minutes) past now.
                            ObjectCache.CACHE.put(cacheKey, new Date().getTime() + 900000L, element);
                        }
                    }
                }
            }
        }
        return element;
    }

    /**
     * Posts {"token": token} as JSON; the response value is dropped, and only success or failure
     * reaches the Completable.
     */
    public static Completable sendToken(String token) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", token);
        RestRequest request = new RestRequest(ServiceLocator.currentService(), "v1/homefeed/token");
        request.setJsonBody(jsonObject);
        Single single = request.postJson();
        return new CompletableFromSingle<>(single);
    }
    /** The one instance, under the name the feeds read it by; the members are static. */
    public static final HomeFeedApi INSTANCE = new HomeFeedApi();

    /** getItems under the name the home feed loader calls, as the shrunk Single it chains on. */
    public static jk.Single<JsonElement> homefeedItems(int direction, String token, String injectArticleId, int limit, boolean include) {
        return jk.v_2.wrap(getItems(direction, token, injectArticleId, limit, include));
    }
}
