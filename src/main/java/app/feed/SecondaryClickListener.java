/*
 * Redirects a tap to the holder's similar view by calling its callOnClick, so this view runs
 * whatever listener similar has at that moment.
 */
package app.feed;

import android.view.View;

import app.article.Article;
import app.home.FlowBlockCallbacks;
import feed.items.ArticleItem;

public final class SecondaryClickListener implements View.OnClickListener {
    public final ArticlePreviewViewHolder $this_with;
    public final FlowBlockCallbacks $presenter;

    /**
     * Only the holder and presenter are kept; enabled, article and config are not stored.
     */
    public SecondaryClickListener(boolean enabled, ArticlePreviewViewHolder articlePreviewViewHolder, Article article, FlowBlockCallbacks presenter, ArticleItem.ArticleConfig config) {
        this.$this_with = articlePreviewViewHolder;
        this.$presenter = presenter;
    }

    public final void onClick(View view) {
        this.$this_with.similar.callOnClick();
    }
}
