/*
 * Turns a search response into feed items in two stages. Entries in the response's "Items" array
 * that carry a non-null RegionId are marked with Type 1, and their ids are collected. Those ids
 * are then fetched through ArticleApi.fetchArticleItems, and each element of the answer's
 * "Articles" array is parsed into a FeedItem. Any missing, null or empty piece along the way gives
 * an empty list.
 */
package app.repository;

import app.catalog2.ArticleApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.di.AppContainer;
import feed.items.FeedItem;
import app.logging.AppLog;
import billing.BillingModule;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import io.reactivex.schedulers.Schedulers;

public final class SearchArticlesMapper<T, R> implements io.reactivex.functions.Function {
    public final SearchViewModel2 viewModel;

    public SearchArticlesMapper(SearchViewModel2 searchViewModel2) {
        this.viewModel = searchViewModel2;
    }

    @Override
    public Object apply(Object obj) {
        JsonElement jsonElement = (JsonElement) obj;
        HashMap hashMap;
        ArrayList arrayList;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonElement, "response");
        SearchViewModel2 searchViewModel2 = this.viewModel;
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(asJsonObject, "response.asJsonObject");
        // Incremented before any check, so every response moves the token, even one without items;
        // three responses raise it by three.
        searchViewModel2.continuationToken++;
        if (asJsonObject.has("Items")) {
            JsonElement jsonElement2 = asJsonObject.get("Items");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonElement2, "jObject.get(\"Items\")");
            // A non-array or empty Items member skips straight to the empty result.
            if (jsonElement2.isJsonArray() && jsonElement2.getAsJsonArray().size() > 0) {
                JsonArray asJsonArray = jsonElement2.getAsJsonArray();
                HashSet hashSet = new HashSet();
                for (JsonElement jsonElement3 : asJsonArray) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonElement3, "item");
                    // getAsJsonObject throws IllegalStateException for a non-object entry; nothing
                    // catches it here, so the whole mapping fails.
                    JsonObject asJsonObject2 = jsonElement3.getAsJsonObject();
                    // Entries whose RegionId is absent or JSON null are left unchanged and not
                    // collected.
                    if (!(asJsonObject2.get("RegionId") == null || asJsonObject2.get("RegionId").isJsonNull())) {
                        JsonElement jsonElement4 = asJsonObject2.get("RegionId");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonElement4, "itemAsJsonObject[\"RegionId\"]");
                        String asString = jsonElement4.getAsString();
                        asJsonObject2.addProperty("", asString);
                        asJsonObject2.addProperty("Type", Integer.valueOf(1));
                        // The set drops duplicates, so two entries with the same RegionId give one
                        // id to fetch.
                        hashSet.add(asString);
                    }
                }
                hashMap = new HashMap();
                hashMap.put("language", null);
                hashMap.put("language", null);
                AppContainer instance = AppContainer.getInstance();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
                // The id set is passed on even when empty, which happens when no entry had a
                // RegionId.
                JsonElement loadedData = (JsonElement) ArticleApi.fetchArticleItems(instance.getSessionStore().getActiveService(), hashSet, "search", hashMap).z(Schedulers.computation()).e();
                // A null answer, or a missing or JSON-null Articles member, falls through to the
                // empty list.
                if (loadedData != null) {
                    JsonObject asJsonObject3 = loadedData.getAsJsonObject();
                    if (asJsonObject3.has("Articles")) {
                        JsonElement articles = asJsonObject3.get("Articles");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(articles, "loadedDataJsonObject[\"Articles\"]");
                        if (!articles.isJsonNull()) {
                            JsonElement articlesElement = loadedData.getAsJsonObject().get("Articles");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(articlesElement, "loadedData.asJsonObject[\"Articles\"]");
                            // Throws IllegalStateException if Articles is present but not an
                            // array.
                            JsonArray articlesArray = articlesElement.getAsJsonArray();
                            ArrayList elements = new ArrayList(articlesArray.size());
                            for (JsonElement element : articlesArray) {
                                elements.add(element);
                            }
                            arrayList = new ArrayList(articlesArray.size());
                            // One parser instance serves every article in this response.
                            BillingModule module = new BillingModule(17);
                            for (JsonElement jsonElement5 : (ArrayList<JsonElement>) elements) {
                                JsonObject asJsonObject4 = jsonElement5.getAsJsonObject();
                                // A failure on one article is logged and skipped so the rest are
                                // still returned; a null parse result is skipped too.
                                try {
                                    FeedItem e = module.parseFeedItem(asJsonObject4);
                                    if (e != null) {
                                        arrayList.add(e);
                                    }
                                } catch (Throwable th) {
                                    AppLog.logThrowable("SearchRepository", th);
                                }
                            }
                            return arrayList;
                        }
                    }
                }
            }
        }
        // Reached whenever one of the checks above fails.
        arrayList = new ArrayList();
        return arrayList;
    }
}
