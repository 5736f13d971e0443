/*
 * Handles a tap on an article preview by passing the stored article to the presenter's
 * onArticleNote, with null as the second argument.
 */
package app.feed;

import android.view.View;

import app.article.Article;
import app.home.FlowBlockCallbacks;
import feed.items.ArticleItem;

public final class ArticleClickListener implements View.OnClickListener {
    public final Article $article;
    public final FlowBlockCallbacks $presenter;

    /**
     * Only the article and presenter are kept; the holder and config arguments are not stored.
     */
    public ArticleClickListener(ArticlePreviewViewHolder holder, Article article, FlowBlockCallbacks presenter, ArticleItem.ArticleConfig config) {
        this.$article = article;
        this.$presenter = presenter;
    }

    public final void onClick(View view) {
        this.$presenter.onArticleNote(this.$article, null);
    }
}
