/*
 * Function that ignores its argument: it clears the loader's next token and the stored last token,
 * then starts HomeFeedLoader.loadFeed again with the page, token and refresh values it was built
 * with.
 */
package app.articles;

import app.task.ServiceLocator;

public final class FeedErrorHandler implements io.reactivex.functions.Function {

    public final HomeFeedLoader loader;
    public final boolean refresh;
    public final int page;
    public final String token;

    public FeedErrorHandler(HomeFeedLoader loader, int page, String token, boolean refresh) {
        this.loader = loader;
        this.page = page;
        this.token = token;
        this.refresh = refresh;
    }

    @Override
    public final Object apply(Object throwable) {
        loader.nextToken = null;
        ServiceLocator.getInstance().getPreferences().saveLastToken(null);
        // page is passed as loadFeed's itemLimit. When HomeFeedTokenHandler builds this object,
        // token is that handler's current token.
        return loader.loadFeed(page, token, refresh);
    }
}
