/*
 * Turns the tools-block buttons into presenter actions: bookmark, report, download, more and open
 * each read the presenter's current article and hand it to ArticleActions, the matching presenter
 * handler or the opener. loadArticle creates this listener only after setting the current article,
 * so taps on that block find an article loaded.
 */
package app.reading.article;

import android.app.Activity;
import android.view.View;

import app.article.Article;
import app.share.ArticleActions;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleOpener;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleToolsListener implements ArticleToolsBlock.Callback {
    public final ArticlePresenter presenter;

    public ArticleToolsListener(ArticlePresenter articlePresenter) {
        this.presenter = articlePresenter;
    }

    @Override
    public void onBookmarkClicked() {
        // Bookmarks through ArticleActions with the presenter's activity and current service.
        Activity activity = this.presenter.viewController.getActivity();
        ArticlePresenter presenter = this.presenter;
        ArticleActions.bookmarkArticle(activity, presenter.service, presenter.getCurrentArticle());
    }

    @Override
    public void onReportClicked() {
        ArticlePresenter presenter = this.presenter;
        presenter.onArticleReported(presenter.getCurrentArticle());
    }

    @Override
    public void onDownloadClicked() {
        ArticlePresenter presenter = this.presenter;
        presenter.onArticleDownloaded(presenter.getCurrentArticle());
    }

    /**
     * Rounds the anchor's position to whole pixels and passes it to onArticleClicked with
     * animation off; for example x = 12.5 becomes 13. A NaN coordinate is rejected with
     * IllegalArgumentException before rounding.
     */
    @Override
    public void onMoreClicked(View anchor) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        ArticlePresenter presenter = this.presenter;
        Article currentArticle = presenter.getCurrentArticle();
        float t = anchor.getX();
        if(Float.isNaN(t)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }

        int x = Math.round(t);
        float y = anchor.getY();
        if(Float.isNaN(y)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        presenter.onArticleClicked(currentArticle, x, Math.round(y), anchor, false);
    }

    /**
     * Does nothing when the opener is null.
     */
    @Override
    public void onOpenClicked() {
        ArticlePresenter presenter = this.presenter;
        Article currentArticle = presenter.getCurrentArticle();
        ArticleOpener nativeFlow = presenter.nativeFlow;
        if (nativeFlow != null) {
            nativeFlow.openIssueOrArticle(currentArticle);
        }
    }
}
