/*
 * Forwards a click on any view to a text view's callOnClick, so that text view's own click
 * listener runs.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import app.article.Article;
import app.home.FlowBlockCallbacks;
import feed.items.ArticleItem;

public final class ViewClickDelegate implements View.OnClickListener {

    public final FlowBlockCallbacks callbacks;

    public final TextView textView;

    @Override
    public final void onClick(View view) {
        this.textView.callOnClick();
    }

    /**
     * The text view stored is the last argument, textView2, not the fourth one; the callbacks are
     * stored as well.
     */
    public ViewClickDelegate(boolean z, Article article, FlowBlockCallbacks flowBlockCallbacks, TextView textView, ArticleItem.ArticleConfig config, TextView textView2) {
        this.callbacks = flowBlockCallbacks;
        this.textView = textView2;
    }
}
