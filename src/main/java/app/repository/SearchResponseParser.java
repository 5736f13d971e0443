/*
 * Turns a search response into a list of FeedItem and records paging and highlighting state on the
 * view model as it goes. The continuation token and query tokens are written before any article is
 * parsed, so they change even when no items come back. The view model's searchArticleParams has to
 * be set beforehand.
 */
package app.repository;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.logging.AppLog;
import app.search.SearchRequest;
import billing.BillingModule;
import feed.items.FeedItem;
import kotlin.collections.CollectionsKt;

public final class SearchResponseParser<T, R> implements io.reactivex.functions.Function {

    public final SearchViewModel2 viewModel;

    public SearchResponseParser(SearchViewModel2 viewModelRef) {
        this.viewModel = viewModelRef;
    }

    @Override
    public Object apply(Object o) {
        JsonElement response = (JsonElement) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        SearchViewModel2 viewModelObj = viewModel;
        JsonObject jObject = response.getAsJsonObject();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jObject, "response.asJsonObject");
        Objects.requireNonNull(viewModelObj);
        ArrayList<FeedItem> items = new ArrayList<>();

        // Without the field the previous token is kept; a value Gson cannot read as an int makes
        // apply throw.
        if (jObject.has("continuationToken")) {
            JsonElement token = jObject.get("continuationToken");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(token, "jObject.get(\"continuationToken\")");
            viewModelObj.continuationToken = token.getAsInt();
        }

        SearchRequest request = viewModelObj.searchArticleParams;
        // An unset searchArticleParams throws UninitializedPropertyAccessException here, so
        // nothing is returned.
        if (request == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("searchArticleParams");
            throw null;
        }

        // The list always starts with the value of s() on the request's params and the server's
        // tokens follow, duplicates kept. Example: s() gives tax and queryTokens is [tax, taxes],
        // so queryTokens becomes [tax, tax, taxes]; with no queryTokens field it is just [tax].
        List<String> tokenList = CollectionsKt.mutableListOf(new String[]{request.params.s()});

        if (jObject.has("queryTokens")) {
            JsonElement tokensJson = jObject.get("queryTokens");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tokensJson, "jObject.get(\"queryTokens\")");
            Iterable tokenIterable = tokensJson.getAsJsonArray();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tokenIterable, "jObject.get(\"queryTokens\u2026             .asJsonArray");

            Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(tokenIterable, 10));

            for (JsonElement tokenElement : (Iterable<JsonElement>) tokenIterable) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tokenElement, "it");
                String str = tokenElement.getAsString();
                collection.add(str);
            }
            tokenList.addAll(collection);
        }
        viewModelObj.queryTokens = tokenList;

        if (jObject.has("items")) {
            JsonElement itemsJson = jObject.get("items");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemsJson, "jObject.get(\"items\")");

            // A missing items field, a non-array value or an empty array all yield an empty list.
            if (!itemsJson.isJsonArray() || (!(itemsJson.getAsJsonArray().size() > 0))) {
                return items;
            } else {
                BillingModule parser = new BillingModule(17);

                Iterable articles = itemsJson.getAsJsonArray();

                // Each article is parsed on its own: a null result is skipped and any Throwable is
                // logged under SearchRepository, so one bad article drops only itself.
                for (JsonElement article : (Iterable<JsonElement>) articles) {
                    try {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(article, "article");

                        FeedItem item = parser.parseArticle(article.getAsJsonObject(), true);

                        if (item != null) {
                            items.add(item);
                        }
                    } catch (Throwable ex) {
                        AppLog.warnThrowable("SearchRepository", ex);
                    }
                }
            }
        }

        return items;
    }
}
