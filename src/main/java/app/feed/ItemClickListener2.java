/*
 * Forwards a click to the callbacks' onArticleClick with the stored article and the view that was
 * clicked.
 */
package app.feed;

import android.view.View;

import app.article.Article;
import app.home.FlowBlockCallbacks;

public final class ItemClickListener2  implements View.OnClickListener {
    public final FlowBlockCallbacks callbacks;
    public final Article article;

    public ItemClickListener2(FlowBlockCallbacks flowBlockCallbacks, Article article) {
        this.callbacks = flowBlockCallbacks;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        this.callbacks.onArticleClick(this.article, view);
    }
}
