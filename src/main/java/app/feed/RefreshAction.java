/*
 * Wraps a deferred article-click notification as a zero-argument Kotlin function.
 */
package app.feed;

import app.article.Article;
import app.home.FlowBlockCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final Article $article;
    public final FlowBlockCallbacks $presenter;
    public final ArticlePreviewViewHolder this$0;

    public RefreshAction(ArticlePreviewViewHolder holder, Article article, FlowBlockCallbacks presenter) {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
        this.this$0 = holder;
        this.$article = article;
        this.$presenter = presenter;
    }

    @Override
    public Object invoke() {
        // Forwards the stored holder, article and presenter to the static notifyArticleClick, then
        // returns Unit.INSTANCE.
        ArticlePreviewViewHolder.notifyArticleClick(this.this$0, this.$article, this.$presenter);
        return Unit.INSTANCE;
    }
}
