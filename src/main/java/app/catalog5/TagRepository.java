/*
 * Searches personalization tags and converts tag JSON into Interest objects. parseTags is the
 * shared conversion step: searchTags uses it on the items array of its response, and the two
 * mapper classes in this package use it on a recommendedTags array or on a bare array. It appends
 * to a list the caller owns, so each caller creates the list and gets back only the entries that
 * passed its checks.
 */
package app.catalog5;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import jk.v_2;

import io.reactivex.functions.Function;

import app.model.Interest;

import json.JsonUtil;

import app.cache.BoundedCache;

public final class TagRepository {
    public final BoundedCache api;

    public TagRepository(BoundedCache api) {
        this.api = api;
    }

    /**
     * The repository argument is not read. Entries are appended to the list in array order, and
     * entries that are not objects are skipped.
     */
    public static final void parseTags(TagRepository tagRepository, JsonArray jsonArray, List list) {
        for (JsonElement jsonElement : jsonArray) {
            if (jsonElement.isJsonObject()) {
                JsonObject asJsonObject = jsonElement.getAsJsonObject();
                int id = JsonUtil.getInt(asJsonObject, "id", -1);
                Interest interest = null;
                String displayName = JsonUtil.getString(asJsonObject, "displayName", null);
                // An entry needs an id above zero and a non-null displayName, while description
                // and imageId may be null. For example, an entry with id 0 and a displayName is
                // dropped.
                if (id > 0 && displayName != null) {
                    interest = new Interest(id, displayName, JsonUtil.getString(asJsonObject, "description", null), JsonUtil.getString(asJsonObject, "imageId", null));
                }
                if (interest != null) {
                    list.add(interest);
                }
            }
        }
    }

    /**
     * Unlike the publication search, the text goes in a parameter named query and no sort is sent.
     * The page size again comes from api.limit.
     */
    public final v_2<List<Interest>> searchTags(Service service, String query, int offset) {
        ApiRequest serviceRequest = new ApiRequest(service, "personalization/v1/tags/search");
        serviceRequest.uriBuilder.appendQueryParameter("query", query);
        String valueOf = String.valueOf(offset);
        serviceRequest.uriBuilder.appendQueryParameter("offset", valueOf == null ? "" : valueOf);
        String limitValue = String.valueOf(api.limit);
        serviceRequest.uriBuilder.appendQueryParameter("limit", limitValue != null ? limitValue : "");
        return serviceRequest.execute().p(new Function() {
            @Override
            public Object apply(Object obj) {
                JsonElement jsonElement = (JsonElement) obj;
                ArrayList arrayList = new ArrayList();
                if (jsonElement.isJsonObject()) {
                    JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    if (asJsonObject.has("items")) {
                        JsonElement itemsElement = asJsonObject.get("items");
                        // A present items key must hold an array, because Gson's getAsJsonArray
                        // throws IllegalStateException otherwise.
                        JsonArray asJsonArray = itemsElement.getAsJsonArray();
                        TagRepository tagRepository = TagRepository.this;
                        TagRepository.parseTags(tagRepository, asJsonArray, arrayList);
                    }
                }
                return arrayList;
            }
        });
    }
}
