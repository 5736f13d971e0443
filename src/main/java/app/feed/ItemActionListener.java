/*
 * Click listener that reports the article captured at construction as shared, through the flow
 * callbacks.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import app.article.Article;
import app.home.FlowBlockCallbacks;
import feed.items.ArticleItem;

public final class ItemActionListener implements View.OnClickListener {
    public final Article article;
    public final FlowBlockCallbacks callbacks;

    @Override
    public final void onClick(View view) {
        // The article used is the one fixed at construction, not anything read from the clicked
        // view.
        this.callbacks.onArticleShared(this.article);
    }

    /**
     * Only the article and the callbacks are stored from these arguments.
     */
    public ItemActionListener(Article article, TextView textView, FlowBlockCallbacks flowBlockCallbacks, TextView textView2, ArticleItem.ArticleConfig config) {
        this.article = article;
        this.callbacks = flowBlockCallbacks;
    }
}
