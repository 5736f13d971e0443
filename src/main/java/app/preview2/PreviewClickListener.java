/*
 * Click handler that passes the stored item's article and its lead image to the feed callbacks'
 * article action.
 */
package app.preview2;

import android.view.View;

import app.article.Article;
import feed.items.ArticleItem;
import app.home.FlowBlockCallbacks;

public final class PreviewClickListener implements View.OnClickListener {
    public final FlowBlockCallbacks listener;
    public final ArticleItem model;

    public PreviewClickListener(FlowBlockCallbacks flowBlockCallbacks, ArticleItem articleItem) {
        this.listener = flowBlockCallbacks;
        this.model = articleItem;
    }

    @Override
    public final void onClick(View view) {
        FlowBlockCallbacks flowBlockCallbacks = this.listener;
        // The article is read from the item at click time, not captured when the listener is
        // built.
        Article article = this.model.article;
        flowBlockCallbacks.onArticleAction(article, article.leadImage);
    }
}
