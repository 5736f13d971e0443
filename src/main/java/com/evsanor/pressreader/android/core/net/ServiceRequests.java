package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;

/**
 * The service's calls about the user's selections of articles.
 */
public final class ServiceRequests {

    private ServiceRequests() {
    }

    /**
     * The collections each selection (an article) is in, read for all the ids at once: a map from
     * the selection id to the ids of its collections.
     */
    public static Observable<HashMap<String, Set<String>>> create(Service service, Set<String> selectionIds) {
        return Observable.fromIterable(selectionIds)
                .flatMapSingle(id -> new RestRequest(service, String.format("v1/articles/%s/collections/", id)).get()
                        .map(json -> (Map.Entry<String, Set<String>>) new AbstractMap.SimpleEntry<>(id, collectionIds(json))))
                .collect(HashMap<String, Set<String>>::new, (map, entry) -> map.put(entry.getKey(), entry.getValue()))
                .toObservable();
    }

    /** The ids in the reply's "collections" array (entries are objects with an id, or the ids themselves). */
    static Set<String> collectionIds(JsonElement json) {
        Set<String> ids = new HashSet<>();
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("collections")) {
            return ids;
        }
        JsonArray collections = json.getAsJsonObject().getAsJsonArray("collections");
        for (JsonElement collection : collections) {
            if (collection.isJsonObject() && collection.getAsJsonObject().has("id")) {
                ids.add(collection.getAsJsonObject().get("id").getAsString());
            } else if (collection.isJsonPrimitive()) {
                ids.add(collection.getAsString());
            }
        }
        return ids;
    }
}
