/*
 * Turns one search response into a page stream. A non-empty Items array advances the page and goes
 * through SearchFeed.parseItems; an empty or non-array Items marks the end; a response without
 * Items becomes an error stream.
 */
package app.articles;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import feed.items.EmptyItem;
import feed.items.FeedItem;
import feed.items.LoadingItem;
import io.reactivex.internal.functions.Functions;

public class SearchResponseMapper implements io.reactivex.functions.Function {
    public final SearchFeed searchFeed;

    public SearchResponseMapper(SearchFeed searchFeed) {
        this.searchFeed = searchFeed;
    }

    @Override
    public Object apply(Object jsonElement) throws Exception {
        jk.p_2 loadPage;
        JsonObject searchResponse = ((JsonElement) jsonElement).getAsJsonObject();
        if (searchResponse.has("Items")) {
            JsonElement searchItems = searchResponse.get("Items");
            if (searchItems.isJsonArray() && searchItems.getAsJsonArray().size() > 0) {
                // we have some items
                searchFeed.page++;
                loadPage = searchFeed.parseItems(searchItems.getAsJsonArray(), new SearchParams(searchFeed)).A();
            } else {
                // we reach end of search result
                searchFeed.reachedEnd = true;
                List<FeedItem> feedItems = new ArrayList<>();
                // Example: an empty first response shows EmptyItem, while an empty response after
                // two pages shows LoadingItem.
                if (searchFeed.page == 0) {
                    // we have empty result
                    feedItems.add(new EmptyItem());
                } else {
                    feedItems.add(new LoadingItem());
                }
                loadPage = new vk.v_2<>(feedItems);
            }
        } else {
            loadPage = new vk.k_2<>(Functions.justCallable(new IOException("Something went wrong")));
        }

        return loadPage;
    }
}
