/*
 * Holds a callback set and one article, and on each click passes that article and the clicked view
 * to onArticleClick; the preview card attaches it to its context-menu icon.
 */
package app.feed;

import android.view.View;
import app.article.Article;
import app.home.FlowBlockCallbacks;
import widgets.BaseClickListener;

public final class ArticleMoreClickListener extends BaseClickListener {

    public final FlowBlockCallbacks flowBlockCallbacks;

    public final Article article;

    public ArticleMoreClickListener(FlowBlockCallbacks flowBlockCallbacks, Article article) {
        this.flowBlockCallbacks = flowBlockCallbacks;
        this.article = article;
    }

    @Override
    public void handleClick(View view) {
        this.flowBlockCallbacks.onArticleClick(this.article, view);
    }
}
