/*
 * Forwards a click on any view to the text view given at construction by calling its callOnClick,
 * so that text view's own click listener handles the click.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import app.article.Article;
import app.home.FlowBlockCallbacks;
import feed.items.ArticleItem;

public final class TextViewClickDelegate implements View.OnClickListener {

    public final TextView textView;

    public final FlowBlockCallbacks callbacks;

    @Override
    public final void onClick(View view) {
        this.textView.callOnClick();
    }

    /**
     * Of these arguments, only textView (the third one) and the callbacks are stored.
     */
    public TextViewClickDelegate(boolean z, Article article, TextView textView, FlowBlockCallbacks flowBlockCallbacks, TextView textView2, ArticleItem.ArticleConfig config) {
        this.textView = textView;
        this.callbacks = flowBlockCallbacks;
    }
}
