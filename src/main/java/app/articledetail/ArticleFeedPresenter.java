/*
 * An ArticlePresenter whose navigation callbacks open article details, article cards and home feed
 * sections through the owning ArticleDetailsController's page controller, always passing that
 * controller's dialog router. Loading and the supplier functions are left to ArticlePresenter.
 */
package app.articledetail;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.article.Article;
import app.articles.BaseFeed;
import app.reading.article.ArticlePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleFeedPresenter extends ArticlePresenter {

    public final ArticleDetailsController owner;

    /**
     * The owner is used only for navigation; the dialog controller, the three functions and the
     * feed go unchanged to the superclass constructor.
     */
    public ArticleFeedPresenter(ArticleDetailsController articleDetailsController, BaseController dialogController, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, BaseFeed customtab, kotlin.jvm.functions.Function0 function03) {
        super(dialogController, function0, function02, customtab, function03);
        this.owner = articleDetailsController;
    }

    @Override
    public void showArticleDetail(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.owner.getPageController().openArticleDetail(this.owner.getDialogRouter(), article);
    }

    @Override
    public void showArticleCard(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.owner.getPageController().openArticleCard(this.owner.getDialogRouter(), article);
    }

    @Override
    public void showHomeFeedSection(final HomeFeedSection homeFeedSection) {
        // Unlike the two article methods, this one does not null-check the section before passing
        // it on.
        this.owner.getPageController().openHomeFeedSection(this.owner.getDialogRouter(), homeFeedSection);
    }
}
