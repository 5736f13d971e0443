/*
 * Runs as an RxJava mapping step over home feed items and returns a new list rather than changing
 * the one it is given; every call converts the whole related-stories array again.
 */
package app.articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.article.Article;
import app.article.json.ArticleJsonParser;
import feed.items.ArticleItem;
import feed.items.FeedItem;

/**
 * Adds the cached related stories after the home feed items; entries that are not article
 * objects are skipped.
 */
public final class RelatedStoriesMapper implements io.reactivex.functions.Function<List<FeedItem>, List<FeedItem>> {
    public final HomeFeedLoader loader;
    public final JsonArray relatedStories;

    public RelatedStoriesMapper(HomeFeedLoader loader, JsonArray relatedStories) {
        this.loader = loader;
        this.relatedStories = relatedStories;
    }

    @Override
    public List<FeedItem> apply(List<FeedItem> items) {
        // Copying first keeps the incoming list untouched and puts the feed items ahead of the
        // stories, in their original order.
        List<FeedItem> result = new ArrayList<>(items);
        for (JsonElement story : relatedStories) {
            if (!story.isJsonObject())
                continue;
            Article article = ArticleJsonParser.parseArticle(story.getAsJsonObject());
            // A story the parser turns into null is dropped, so the result can hold fewer stories
            // than the array.
            if (article != null)
                result.add(new ArticleItem(article));
        }
        return result;
    }
}
