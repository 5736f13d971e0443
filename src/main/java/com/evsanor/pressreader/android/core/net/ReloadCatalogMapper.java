/*
 * Collects article ids from a reply that is either an array of articles or an object holding an
 * Articles array. It joins them with commas and chains ArticleRequest.fetchById with the result.
 */
package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * Turns the articles found on some pages of an issue into one request for those articles by id,
 * whose answer carries the link to them.
 */
public final class ReloadCatalogMapper implements Function<JsonElement, SingleSource<JsonElement>> {
    public final Service service;

    public ReloadCatalogMapper(Service service) {
        this.service = service;
    }

    @Override
    public SingleSource<JsonElement> apply(JsonElement response) {
        List<String> ids = new ArrayList<>();
        // An object without Articles leaves no ids. Each entry must be an object, and "Id" is
        // preferred over "id". For example, [{"Id":1},{"id":"b"}] gives "1,b". With no ids, an
        // empty string is still passed on.
        JsonArray articles = response.isJsonArray() ? response.getAsJsonArray() : response.getAsJsonObject().getAsJsonArray("Articles");
        if (articles != null) {
            for (JsonElement item : articles) {
                JsonObject article = item.getAsJsonObject();
                JsonElement id = article.has("Id") ? article.get("Id") : article.get("id");
                if (id != null && !id.isJsonNull())
                    ids.add(id.getAsString());
            }
        }
        return ArticleRequest.fetchById(TextUtils.join(",", ids), service);
    }
}
