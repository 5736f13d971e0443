/*
 * Handles the response to a home feed request sent with the stored last token. A JsonNull response
 * deletes both cache files, stores an empty token, clears the loader's items and saved articles,
 * and loads from the network with an empty token. Any other response makes the stored token the
 * loader's next token and loads from the cache, paired with a FeedErrorHandler that reloads the
 * feed.
 */
package app.articles;

import com.google.gson.JsonNull;

import app.task.ServiceLocator;

public final class HomeFeedTokenHandler implements io.reactivex.functions.Function {
    public final HomeFeedLoader loader;
    public final String currentToken;
    public final String nextToken;
    public final int page;
    public final boolean refresh;

    /**
     * Argument order differs from field order: HomeFeedLoader passes the stored token as nextToken
     * and its appendRelatedToken as token, which is kept as currentToken.
     */
    public HomeFeedTokenHandler(HomeFeedLoader loader, int page, boolean refresh, String nextToken, String token) {
        this.loader = loader;
        this.page = page;
        this.refresh = refresh;
        this.nextToken = nextToken;
        this.currentToken = token;
    }

    @Override
    public final Object apply(Object o) {
        jk.p_2 result;

        if(o == JsonNull.INSTANCE) {
            ServiceLocator.getInstance().appContext.deleteFile("homefeed_cache");
            ServiceLocator.getInstance().appContext.deleteFile("related_stories_cache");
            ServiceLocator.getInstance().getPreferences().saveLastToken("");
            loader.items.clear();
            loader.savedArticles.clear();
            result = loader.loadFromNetwork(page, "", refresh);
        } else {
            loader.nextToken = nextToken;
            jk.p_2 cache = loader.loadFromCache(page);
            FeedErrorHandler handler = new FeedErrorHandler(loader, page, currentToken, refresh);
            result = new vk.z_2<>(cache, handler, false);
        }

        return result;
    }
}
