/*
 * Wraps one article click as a no-argument Kotlin function. The holder, article and callbacks are
 * captured at construction, and invoke forwards them to
 * ArticlePreviewViewHolder.notifyArticleClick and returns Unit.
 */
package app.feed;

import app.home.FlowBlockCallbacks;
import app.article.Article;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshLambda extends Lambda implements Function0 {
    public final ArticlePreviewViewHolder owner;
    public final Article article;
    public final FlowBlockCallbacks callbacks;

    @Override
    public Object invoke() {
        ArticlePreviewViewHolder.notifyArticleClick(owner, article, callbacks);
        return Unit.INSTANCE;
    }

    public RefreshLambda(ArticlePreviewViewHolder owner, Article article, FlowBlockCallbacks callbacks) {
        // Arity 0 matches Function0's invoke.
        super(0);
        this.owner = owner;
        this.article = article;
        this.callbacks = callbacks;
    }
}
