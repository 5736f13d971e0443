/*
 * Function that parses a profile feed page. It returns an IOException result when FeedItems is
 * absent or not an array. An empty array sets allLoaded and yields one LoadingItem. Otherwise it
 * saves the response Token for the next request and parses the items with the feed's params.
 */
package app.articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import feed.items.FeedItem;
import feed.items.LoadingItem;

public class ProfileFeedPageMapper implements io.reactivex.functions.Function {
    public final SearchRequestMapper parent;

    public ProfileFeedPageMapper(SearchRequestMapper parent) {
        this.parent = parent;
    }

    @Override
    public Object apply(Object o) throws Exception {
        JsonObject response = ((JsonElement) o).getAsJsonObject();
        if (!response.has("FeedItems")) {
            return jk.v_2.k(new IOException("Something went wrong"));
        }
        JsonElement itemsElement = response.get("FeedItems");
        if (!itemsElement.isJsonArray()) {
            return jk.v_2.k(new IOException("Something went wrong"));
        }
        JsonArray items = itemsElement.getAsJsonArray();
        if (items.size() == 0) {
            this.parent.feed.allLoaded = true;
            List<FeedItem> emptyItems = new ArrayList<>();
            emptyItems.add(new LoadingItem());
            return new wk.n_2<>(emptyItems);
        }
        // Saved before parsing, so the next request continues from this page.
        this.parent.feed.token = response.get("Token").getAsString();
        return this.parent.feed.parseItems(items, new ProfileFeedParams(this.parent.feed));
    }
}
