/*
 * Click listener that opens the article captured at construction through the flow callbacks'
 * onArticleClick, with a null second argument.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import app.article.Article;
import app.home.FlowBlockCallbacks;
import feed.items.ArticleItem;

public final class ItemClickListener implements View.OnClickListener {
    public final Article article;
    public final FlowBlockCallbacks callbacks;

    @Override
    public final void onClick(View view) {
        this.callbacks.onArticleClick(this.article, null);
    }

    /**
     * Only the article and the callbacks are stored from these arguments.
     */
    public ItemClickListener(Article article, FlowBlockCallbacks flowBlockCallbacks, TextView textView, ArticleItem.ArticleConfig config, TextView textView2) {
        this.article = article;
        this.callbacks = flowBlockCallbacks;
    }
}
