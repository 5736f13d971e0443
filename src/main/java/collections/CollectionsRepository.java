/*
 * Reads and writes the app's collection data, using file caches in the app's private files when
 * offline. collections_cache holds the full collections array. It is refreshed on ServicePair bus
 * events and online fetches, read when offline, and patched in place by updateCachedCollection.
 * Per-article and per-profile results go to collections_temporary_cache_ files guarded by a ttl.
 * Offline collection changes are queued as offline actions, and writeCache always overwrites a
 * file whole.
 */
package collections;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import app.access.NetworkUtils;
import app.article.Article;
import app.catalog2.CollectionService;
import app.catalog2.OfflineActionTask;
import app.di.AppContainer;
import app.reading.article.ArticleFilterPredicate;
import app.worker.BackgroundTask;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import app.rx.EventBus;
import io.reactivex.functions.BiConsumer;
import json.JsonUtil;
import offline.actions.AddToCollectionAction;
import offline.actions.OfflineAction;
import seldefen.OfflineActionDbAdapter;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import singles.CallableSingle;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleJust;
import stateevents.ServicePair;
import streams.StreamUtils;
import text.Strings;

public class CollectionsRepository {

    /**
     * A file is valid if it exists and, when ttl is nonzero, was modified less than ttl ms ago;
     * expired files are deleted. For example, ttl 60000 with a file written 61 s ago returns false
     * and removes the file. ttl 0 never expires.
     */
    public static boolean isCacheValid(final String cacheFileName, final long ttl) {
        final File cacheFile = AppContainer.getInstance().appContext.getFileStreamPath(cacheFileName);
        if (cacheFile.exists()) {
            // see if short-lived cache expired
            if (ttl != 0) {
                if (cacheFile.lastModified() + ttl <= new Date().getTime()) {
                    cacheFile.delete();
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Each repository subscribes to ServicePair events on creation, on the io scheduler. Every
     * event that passes the filter re-caches all collections.
     */
    public CollectionsRepository() {
        // cache all collections on service events
        EventBus.EventBusInstance.ofType(ServicePair.class)
                .filter(ArticleFilterPredicate.DEFAULT)
                .subscribeOn(Schedulers.io())
                .subscribe(new CollectionsCacheConsumer(this, 0));
    }

    public Completable loadCollections(Service service, Article article, Set<Collection> collections) {
        // Online, the article is added to the collections through the service right away. Offline,
        // an AddToCollectionAction goes through queryActionId, and only that Single's completion
        // is kept.
        if (NetworkUtils.isConnectedNow()) {
            return CollectionService.addToCollections(service
                    , article.getRootTitle()
                    , Collection.fromSet(collections));
        } else {
            return new CompletableFromSingle<>(queryActionId(service
                    , new AddToCollectionAction(article.getRootTitle(), collections)));
        }
    }

    /**
     * Finds the cached entry matching the collection, by offline_id when it has no server id and
     * by id otherwise. It applies updateFn to that entry and rewrites the whole file, leaving the
     * file alone when nothing matches. It throws if collections_cache is missing or not a JSON
     * array.
     */
    public final JsonArray updateCachedCollection(Collection collection, BiConsumer<JsonArray, JsonElement> updateFn) throws Exception {
        JsonArray collectionsArray = new JsonParser().parse(
                StreamUtils.readAll(
                        AppContainer.getInstance().
                                appContext.openFileInput("collections_cache")).toString()).getAsJsonArray();

        // find saved collection if any
        boolean isOffline = TextUtils.isEmpty(collection.id);
        JsonElement collectionElement = null;
        for (int i = 0; i < collectionsArray.size(); ++i) {
            JsonElement element = collectionsArray.get(i);
            if (isOffline) {
                // offlineId is unboxed, so a collection without an id must carry an offlineId.
                if (collection.offlineId.longValue() != JsonUtil.getLong(element.getAsJsonObject(), "offline_id")) {
                    continue;
                }
            } else if (!collection.id.equals(JsonUtil.getString(element.getAsJsonObject(), "id"))) {
                continue;
            }

            collectionElement = element;
            break;
        }

        if (collectionElement != null) {
            updateFn.accept(collectionsArray, collectionElement);
            writeCache(collectionsArray, "collections_cache");
        }

        return collectionsArray;
    }

    public Single<JsonElement> fetchArticleCollections(Service service, String articleUrl) {
        return new com.evsanor.pressreader.android.core.net.RestRequest(
                service, String.format("v1/articles/%s/collections/", articleUrl)).get();
    }

    /**
     * Fetches all collections, caching them when online
     */
    public Single<JsonElement> fetchAllCollections(Service service) {
        // Online results are cached as a side effect. Offline, any existing cache is used, since
        // ttl 0 never expires; otherwise an empty array is returned.
        if (NetworkUtils.isConnectedNow()) {
            return new SingleDoOnSuccess<>(CollectionService.fetchCollections(service),
                    new CollectionsCacheConsumer(this, 1));
        } else if (isCacheValid("collections_cache", 0L)) {
            return readCache("collections_cache");
        } else {
            // empty result
            ArrayList<Collection> collections = new ArrayList<>();
            JsonArray result = new JsonArray();
            result.addAll(JsonUtil.toJsonElements(collections));
            return new SingleJust<>(result);
        }
    }

    public Single<JsonElement> fetchCollectionsCached(Service service, String articleUrl, long ttl, boolean noBuild) {
        String cacheFileName = Strings.concat("collections_temporary_cache_", articleUrl);
        // ttl 0 turns caching off entirely: there is no read, and the false flag given to
        // CacheWriteConsumer means no write.
        boolean useCache = ttl != 0;
        boolean isValidCache = useCache && isCacheValid(cacheFileName, ttl);
        return isValidCache ? readCache(cacheFileName) :
                CollectionService.fetchForArticle(service, articleUrl, noBuild)
                        .doOnSuccess(new CacheWriteConsumer(this, useCache, cacheFileName));
    }

    public final jk.Single<JsonElement> readCache(final String cacheFile) {
        return new CallableSingle(new BackgroundTask(cacheFile), 1);
    }

    // overwriting cache file
    public final void writeCache(JsonElement predictions, String cacheFile) throws IOException {
        // Mode 0 is private and replaces any existing content. The bytes use the platform default
        // charset.
        final FileOutputStream writer = AppContainer.getInstance().appContext.openFileOutput(cacheFile, 0);
        try {
            writer.write(predictions.toString().getBytes());
        } finally {
            writer.close();
        }
    }

    /**
     * The database query runs when this method is called, not on subscription. action_id comes
     * from the first row only. actionId stays null when there is no cursor, no row or no such
     * column, and is then handed to OfflineActionTask with the service and action.
     */
    public final Single<Long> queryActionId(Service service, OfflineAction action) {
        Long actionId = null;
        Cursor cursor = OfflineActionDbAdapter.queryAction(service, action);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int actionIdIndex = cursor.getColumnIndex("action_id");
                if (actionIdIndex >= 0) {
                    actionId = cursor.getLong(actionIdIndex);
                }
            }
            cursor.close();
        }
        return new CallableSingle<>(new OfflineActionTask(actionId, service, action), 1);
    }

    /** Stores the user's post draft in its cache file, where the editor reads it back. */
    public final Completable insert(Service service, app.article2.EmptyArticleCheck post) {
        // The draft is serialised with Gson and reparsed into a JsonElement so writeCache can
        // store it. The write runs only on subscription.
        return Completable.fromAction(() -> writeCache(new JsonParser().parse(new com.google.gson.Gson().toJson(post)), "post_draft_cache"));
    }

    /** Overwrites the stored post draft with the edited one. */
    public final Completable update(Service service, app.article2.EmptyArticleCheck post) {
        // Both methods use the same single file, so an update replaces the draft.
        return insert(service, post);
    }

    /**
     * A profile's collections; a zero ttl skips the cache both for reading and for writing, as in
     * fetchCollectionsCached.
     */
    public final jk.v_2<JsonElement> fetchCollections(Service service, String profileId, long ttl, boolean saveToCache) {
        String cacheFileName = Strings.concat("collections_temporary_cache_", profileId);
        boolean useCache = ttl != 0;
        if (useCache && isCacheValid(cacheFileName, ttl)) {
            return readCache(cacheFileName);
        }
        // saveToCache is passed to the service call; caching here follows ttl only.
        return jk.v_2.from(CollectionService.fetchCollections(service, profileId, saveToCache)
                .doOnSuccess(new CacheWriteConsumer(this, useCache, cacheFileName)));
    }

    /** Publishes the written post: it is sent to the posts API as JSON. */
    public final jk.b_2 submit(Service service, app.article2.EmptyArticleCheck post) {
        ApiRequest request = new ApiRequest(service, "posts");
        request.setBody(post);
        // The response body is dropped, so the Completable reports only success or failure.
        return jk.b_2.from(request.post().ignoreElement());
    }
}
