/*
 * Click listener that sends a tap to the flow callbacks as an article action for the article
 * captured at construction, with a null second argument.
 */
package app.feed;

import android.view.View;

import app.article.Article;
import app.home.FlowBlockCallbacks;

public class ContentClickListener implements View.OnClickListener {

    public final FlowBlockCallbacks callbacks;

    public final Article article;

    /**
     * Only the callbacks and the article are stored; the holder argument is not kept.
     */
    public ContentClickListener(OpinionViewHolder holder, FlowBlockCallbacks flowBlockCallbacks, Article article) {
        this.callbacks = flowBlockCallbacks;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        FlowBlockCallbacks flowBlockCallbacks = this.callbacks;
        // If callbacks is null, the click does nothing.
        if (flowBlockCallbacks != null) {
            flowBlockCallbacks.onArticleAction(this.article, null);
        }
    }
}
