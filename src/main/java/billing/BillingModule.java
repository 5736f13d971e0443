package billing;

import com.google.gson.JsonObject;

import app.article.Article;
import app.article.json.ArticleJsonParser;
import feed.items.AdBlockItem;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import feed.items.OnboardingItem;
import json.JsonUtil;

/**
 * Module of the billing parts of the component graph. The same class reads feed entries into feed
 * rows: an entry is either {"id", "type", "data"}, in either case (type 1 is an article, its data
 * the article JSON) or the article JSON itself.
 */
public final class BillingModule {
    /** Bit flags the callers create it with; kept as given. */
    public final int flags;

    public BillingModule() {
        this(0);
    }

    public BillingModule(int flags) {
        this.flags = flags;
    }

    /**
     * Reads one feed entry; entries of a type this feed cannot show give null.
     */
    public FeedItem getFeedItem(JsonObject json, boolean standalone) {
        if ((json.has("type") || json.has("Type")) && (json.has("id") || json.has("Id"))) {
            int type = json.get(json.has("Type") ? "Type" : "type").getAsInt();
            JsonObject data = JsonUtil.getObject(json, "Data", "data");
            if (type == 1 && data != null) {
                return parseArticle(data, standalone);
            }
            // Rows other than articles are told by their data: an ad block or the onboarding row.
            if (data != null && data.has("adBlockType")) {
                return new AdBlockItem(json);
            }
            if (data != null && data.has("onboardingStatus")) {
                return new OnboardingItem(json);
            }
            return null;
        }
        return parseArticle(json, standalone);
    }

    public FeedItem parseItem(JsonObject json) {
        return getFeedItem(json, false);
    }

    public FeedItem parseFeedItem(JsonObject json) {
        return getFeedItem(json, false);
    }

    /**
     * Reads article JSON into an article row; JSON that holds no article gives null.
     */
    public FeedItem parseArticle(JsonObject json, boolean standalone) {
        if (!json.has("Id") && !json.has("id")) {
            return null;
        }
        Article article = ArticleJsonParser.parseArticle(json);
        return article != null ? new ArticleItem(article) : null;
    }
}
