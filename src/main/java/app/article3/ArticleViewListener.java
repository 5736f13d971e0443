package app.article3;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.SimpleArticleView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.article.Article;
import app.share.ArticleActions;
import opinions.Opinion;

/**
 * An article opened from the page view in a dialog over the page: back and close dismiss the
 * dialog, sharing and saving act on the article, a related story is shown in its place, and other
 * requests (which lead away from the page) are not offered there.
 */
public final class ArticleViewListener implements ArticleDetailsView.ArticleDetailsListener {
    public final NewspaperView newspaperView;
    public final SimpleArticleView articleView;
    public final AlertDialog dialog;

    public ArticleViewListener(NewspaperView newspaperView, SimpleArticleView articleView, AlertDialog dialog) {
        this.newspaperView = newspaperView;
        this.articleView = articleView;
        this.dialog = dialog;
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }

    @Override
    public void onClose() {
        dialog.dismiss();
    }

    @Override
    public void onShare(Article article) {
        ArticleActions.shareArticle(newspaperView, article, article.issue, null);
    }

    @Override
    public void onBookmark(Article article) {
        ArticleActions.bookmarkArticle(newspaperView, articleView.service, article);
    }

    @Override
    public void onOpinionClick(Opinion opinion) {
    }

    /** A related story is shown in the same dialog, in place of the article. */
    @Override
    public void openArticle(Article article) {
        articleView.bind(article, articleView.service, articleView.pageKey, null, articleView.mode, null);
    }

    @Override
    public void onMenu(androidx.appcompat.widget.m_2 menu) {
    }

    @Override
    public void onSectionClick(HomeFeedSection section) {
    }

    @Override
    public void openArticleFromView(Article article, int x, int y, View view, boolean animate) {
        openArticle(article);
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onComments(Article article) {
    }

    @Override
    public void onMoreArticles(Article article) {
    }

    @Override
    public void onAddComment(AddCommentViewFlow flow) {
    }

    @Override
    public void onSignIn() {
    }

    @Override
    public void onFollow(Article article) {
    }

    @Override
    public void onVote(Article article) {
    }
}
