/*
 * Click listener that hands its article and that article's leadImage to the callbacks'
 * onArticleAction whenever the bound view is tapped, so the handler gets both without looking the
 * image up again.
 */
package app.feed;

import android.view.View;

import app.article.Article;
import app.home.FlowBlockCallbacks;

public final class ArticleOpenListener implements View.OnClickListener {
    public final FlowBlockCallbacks callbacks;
    public final Article article;

    public ArticleOpenListener(FlowBlockCallbacks flowBlockCallbacks, Article article2) {
        this.callbacks = flowBlockCallbacks;
        this.article = article2;
    }

    @Override
    public final void onClick(View view) {
        this.callbacks.onArticleAction(this.article, this.article.leadImage);
    }
}
