package app.catalog2;

import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The server's article collections (bookmark lists): listing a user's collections, the
 * collections holding an article, creating, renaming and deleting a collection, and putting an
 * article into collections. Every call answers the server's JSON.
 */
public final class CollectionService {
    /** The built-in collection an article is bookmarked into. */
    public static final String READ_LATER_ID = "readlater";

    private CollectionService() {
    }

    private static Single<JsonElement> send(Service service, String path, String method, JsonElement body) {
        ApiRequest request = new ApiRequest(service, path);
        request.method = method;
        if (body != null) {
            request.contentType = "application/json; charset=UTF-8";
            request.body = body.toString();
        }
        return request.execute().rx();
    }

    private static String encode(String value) {
        return Uri.encode(value != null ? value : "");
    }

    /** The collections of a user profile; the caller keeps its own cache of them. */
    public static Single<JsonElement> getCollections(Service service, String profileId, boolean saveToCache) {
        return send(service, "users/" + encode(profileId) + "/collections", "GET", null);
    }

    /** The current user's collections. */
    public static Single<JsonElement> fetchCollections(Service service) {
        return send(service, "users/current/collections", "GET", null);
    }

    /** The collections of a user profile, for the chains that use the shrunk operator names. */
    public static jk.v_2<JsonElement> fetchCollections(Service service, String profileId, boolean saveToCache) {
        return jk.v_2.from(getCollections(service, profileId, saveToCache));
    }

    /** The current user's collections that hold the article. */
    public static Single<JsonElement> fetchForArticle(Service service, String articleId, boolean noBuild) {
        return send(service, "v1/articles/" + encode(articleId) + "/collections/", "GET", null);
    }

    private static JsonObject collectionBody(String name, boolean isPublic) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("isPublic", isPublic);
        return body;
    }

    /** Answers the new collection, with the id the server gave it. */
    public static Single<JsonElement> createCollection(Service service, String name, boolean isPublic) {
        return send(service, "collections", "POST", collectionBody(name, isPublic));
    }

    public static Single<JsonElement> editCollection(Service service, String collectionId, String name, boolean isPublic) {
        return send(service, "collections/" + encode(collectionId), "PUT", collectionBody(name, isPublic));
    }

    public static Single<JsonElement> deleteCollection(Service service, String collectionId) {
        return send(service, "collections/" + encode(collectionId), "DELETE", null);
    }

    /** Puts the article into exactly the given collections (by server id). */
    public static Completable addToCollections(Service service, String articleId, Set<String> collectionIds) {
        JsonArray ids = new JsonArray();
        for (String id : collectionIds) {
            ids.add(id);
        }
        return send(service, "v1/articles/" + encode(articleId) + "/collections/", "POST", ids).ignoreElement();
    }

    /** Bookmarks the article into the read-later collection; it stays in the collections it is in. */
    public static jk.b_2 addToCollection(Service service, String articleId) {
        return jk.b_2.from(fetchForArticle(service, articleId, true).flatMapCompletable(response -> {
            Set<String> ids = new HashSet<>(Collections.singleton(READ_LATER_ID));
            for (JsonElement collection : response.getAsJsonObject().getAsJsonArray("collections")) {
                ids.add(collection.getAsJsonObject().get("id").getAsString());
            }
            return addToCollections(service, articleId, ids);
        }));
    }
}
