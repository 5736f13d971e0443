/*
 * Function that parses an opinion article-id page. It returns an IOException result when
 * ArticleIds is absent or not an array. An empty array yields one LoadingItem and sets
 * articleOffset to -1. Otherwise articleOffset grows by the id count, for example 20 to 40, before
 * parseItems fetches those articles.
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

public class OpinionPageMapper implements io.reactivex.functions.Function {
    public final OpinionFeed feed;

    public OpinionPageMapper(OpinionFeed feed) {
        this.feed = feed;
    }

    @Override
    public Object apply(Object o) throws Exception {
        JsonObject response = ((JsonElement) o).getAsJsonObject();
        if (!response.has("ArticleIds")) {
            return jk.v_2.k(new IOException("Something went wrong"));
        }
        JsonElement idsElement = response.get("ArticleIds");
        if (!idsElement.isJsonArray()) {
            return jk.v_2.k(new IOException("Something went wrong"));
        }
        JsonArray ids = idsElement.getAsJsonArray();
        if (ids.size() == 0) {
            List<FeedItem> emptyItems = new ArrayList<>();
            emptyItems.add(new LoadingItem());
            this.feed.articleOffset = -1L;
            return new wk.n_2<>(emptyItems);
        }
        this.feed.articleOffset += (long) ids.size();
        return this.feed.parseItems(ids, new OpinionFeedParams(this.feed));
    }
}
