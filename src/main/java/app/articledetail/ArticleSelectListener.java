/*
 * Passes each article the user selects in the ArticlesView to the controller's presenter as its
 * current article. A selection made while the controller has no presenter, such as before
 * onCreateView has built it, is ignored.
 */
package app.articledetail;

import app.article.Article;
import app.reading.article.ArticlePresenter;

import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleSelectListener implements ArticlesView.OnArticleSelectedListener {
    public final ArticleDetailsController controller;

    public ArticleSelectListener(ArticleDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public void onArticleSelected(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        ArticlePresenter articlesPresenter = controller.articlesPresenter;
        if (articlesPresenter != null) {
            articlesPresenter.setCurrentArticle(article);
        }
    }
}
