/*
 * A Kotlin no-argument callback that holds the row's article and callbacks. When run, it asks the
 * callbacks to act on the article with its lead image, and it does nothing when there are no
 * callbacks.
 */
package app.feed;

import app.article.Article;
import app.home.FlowBlockCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Tap on the status line of an article that names no source: opens the article itself.
 */
public final class ArticleFallbackAction extends Lambda implements Function0 {
    public final ArticlePreviewViewHolder holder;
    public final Article article;
    public final FlowBlockCallbacks callbacks;

    public ArticleFallbackAction(ArticlePreviewViewHolder holder, Article article, FlowBlockCallbacks callbacks) {
        super(0);
        this.holder = holder;
        this.article = article;
        this.callbacks = callbacks;
    }

    @Override
    public Object invoke() {
        if (callbacks != null) {
            callbacks.onArticleAction(article, article.leadImage);
        }
        // Function0 must return a value, so Unit stands for no result.
        return Unit.INSTANCE;
    }
}
