/*
 * Feed of article search results, requested 20 at a time by relevance, with a zero-based page
 * counter that SearchResponseMapper advances. Each result row only names a region, so parseItems
 * fetches the full articles for them and the fetched Articles array becomes the page. When
 * offline, or in offline mode, pages come from a BackgroundTask instead.
 */
package app.articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ArticleRef;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.di.AppContainer;
import app.catalog2.ArticleSearchApi;
import app.access.NetworkUtils;
import app.worker.BackgroundTask;
import feed.items.FeedItem;
import io.reactivex.schedulers.Schedulers;

public class SearchFeed extends BaseFeed {
    public final app.search.SearchParams searchParams;

    public SearchFeed(Service service, app.search.SearchParams searchParams) {
        super(service);
        this.searchParams = searchParams;
    }

    /**
     * Index of the next page to request; reset returns it to 0.
     */
    public int page;

    public boolean reachedEnd;

    @Override
    public jk.p_2<List<FeedItem>> loadPage() {
        if (!NetworkUtils.isConnectedNow() || AppContainer.getInstance().getClips().isOfflineMode()) {
            return new vk.q_2<>(new BackgroundTask(this));
        } else {
            return ArticleSearchApi.searchArticles(searchParams, 20, page, ArticleRef.Relevance)
                    .t(3L)
                    .q(Schedulers.computation())
                    .n(new SearchResponseMapper(this));
        }
    }

    @Override
    public jk.v_2<List<FeedItem>> parseItems(JsonArray items, HashMap<String, String> params) {
        Set<String> idsForRefill = new HashSet<>();
        for (JsonElement el : items) {
            JsonObject result = el.getAsJsonObject();
            if (result.get("RegionId") != null && !result.get("RegionId").isJsonNull()) {
                String id = result.get("RegionId").getAsString();
                result.addProperty("Id", id);
                result.addProperty("Type", 1);
                idsForRefill.add(id);
            }
        }

        jk.v_2 fallback = fetchArticles(idsForRefill, params)
                .q(Schedulers.computation())
                .p(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return ((JsonElement) response).getAsJsonObject().get("Articles").getAsJsonArray();
                    }
                });
        return toItemList(fallback);
    }

    @Override
    public HashMap<String, String> getParams() {
        return new SearchParams(this);
    }

    @Override
    public void reset() {
        reachedEnd = false;
        page = 0;
    }

    @Override
    public String getSource() {
        return "search";
    }

    @Override
    public boolean hasMore() {
        return reachedEnd;
    }

}
