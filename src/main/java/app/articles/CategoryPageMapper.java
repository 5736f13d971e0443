/*
 * Function used twice per CategoryFeed page, chosen by mode. Mode 0 turns the server's JSON into
 * parsed feed items and updates the owner's offset and endReached. Mode 1 takes the resulting item
 * list and stamps the owner's section onto article items.
 */
package app.articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import feed.items.ArticleItem;
import feed.items.FeedItem;
import feed.items.LoadingItem;
import io.reactivex.internal.functions.Functions;

// Mode 0 parses a page response, any other mode attaches the feed section to the article items.
public final class CategoryPageMapper implements io.reactivex.functions.Function {
    public final int mode;
    public final CategoryFeed owner;

    public CategoryPageMapper(CategoryFeed owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0: {
                CategoryFeed owner = this.owner;
                JsonElement jsonElement = (JsonElement) o;
                // A JSON null body ends the feed with an empty page rather than an error.
                if (jsonElement.isJsonNull()) {
                    owner.endReached = true;
                    return new wk.n_2<>(new ArrayList<FeedItem>());
                }
                JsonObject response = jsonElement.getAsJsonObject();
                // A missing or non-array "items" field ends the feed and yields an IOException
                // instead of items.
                if (!response.has("items") || !response.get("items").isJsonArray()) {
                    owner.endReached = true;
                    return new singles.CallableObservable<>(Functions.justCallable(new IOException("Something went wrong")), 0);
                }
                JsonArray ids = response.get("items").getAsJsonArray();
                if (ids.size() == 0) {
                    owner.endReached = true;
                    List<FeedItem> emptyItems = new ArrayList<>();
                    // Adds a single trailing LoadingItem, skipped when the held list already ends
                    // with one, so repeated empty pages don't stack placeholders.
                    if (owner.items.isEmpty() || !(owner.items.get(owner.items.size() - 1) instanceof LoadingItem)) {
                        emptyItems.add(new LoadingItem());
                    }
                    return new wk.n_2<>(emptyItems);
                }
                // Raises offset by the page size, for example 20 + 20 = 40 for the next request.
                // It is raised before parsing, so a parse failure does not roll it back.
                owner.offset += ids.size();
                return owner.parseItems(ids, new HashMap<>());
            }
            default: {
                CategoryFeed owner = this.owner;
                List<FeedItem> items = (List<FeedItem>) o;
                if (owner.section != null) {
                    for (FeedItem item : items) {
                        // Only view type 2 items are cast to ArticleItem and tagged.
                        if (item.viewType() == 2) {
                            ((ArticleItem) item).article.setFeedSection(owner.section);
                        }
                    }
                }
                Objects.requireNonNull(items, "item is null");
                return new wk.n_2<>(items);
            }
        }
    }
}
