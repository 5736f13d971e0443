/*
 * Function that parses one bookmark feed response. It stores Meta.LastToken on the BookmarkFeed
 * for the next request. An empty Items array marks the end. Otherwise items are parsed with the
 * feed's params and filtered through BlockFilter, and a reply without an Items array becomes an
 * IOException.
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
import io.reactivex.internal.functions.Functions;

public final class FeedPageMapper<T, R> implements io.reactivex.functions.Function {
    public final BookmarkFeed parent;

    public FeedPageMapper(BookmarkFeed parent) {
        this.parent = parent;
    }

    @Override
    public Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        JsonObject feedResponse = jsonElement.getAsJsonObject();
        if (feedResponse.has("Items")) {
            JsonObject meta = feedResponse.get("Meta").getAsJsonObject();
            if (meta.has("LastToken")) {
                // A null LastToken keeps the previous startToken.
                if (!meta.get("LastToken").isJsonNull()) {
                    this.parent.startToken = meta.get("LastToken").getAsString();
                }
            }
            JsonElement items = feedResponse.get("Items");
            if (items.isJsonArray()) {
                JsonArray itemsArray = items.getAsJsonArray();
                // An empty page ends the feed. The LoadingItem is added only when the feed still
                // reports it can load more.
                if (itemsArray.size() == 0) {
                    this.parent.endReached = true;
                    List<FeedItem> bItems = new ArrayList<>();
                    if (this.parent.getCanLoadMore()) {
                        bItems.add(new LoadingItem());
                    }
                    return new vk.v_2<>(bItems);
                }
                return this.parent.parseItems(itemsArray, this.parent.getParams()).p(new BlockFilter<>(this)).A();
            }
        }
        return new vk.k_2<>(Functions.justCallable(new IOException("Something went wrong")));
    }
}
