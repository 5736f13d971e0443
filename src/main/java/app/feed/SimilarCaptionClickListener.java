package app.feed;

import android.view.View;

import app.article.Article;
import app.home.FlowBlockCallbacks;
import feed.items.ArticleItem;

/**
 * The "similar stories" caption under an article preview: when similar stories are shown, a tap
 * does what a tap on the "more articles" line does (ArticleSelectListener).
 */
public final class SimilarCaptionClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final Article article;
    public final FlowBlockCallbacks presenter;

    public SimilarCaptionClickListener(boolean enabled, ArticlePreviewViewHolder holder, Article article, FlowBlockCallbacks presenter, ArticleItem.ArticleConfig config) {
        this.enabled = enabled;
        this.article = article;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (enabled) {
            presenter.onArticleShared(article);
        }
    }
}
