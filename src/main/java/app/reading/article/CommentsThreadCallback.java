/*
 * Connects the comments thread view to its article menu popup: sign-in goes through the app
 * logger, and requests for comments, opinions and links go to the popup's listener. Selecting an
 * opinion or a link dismisses the popup first, while a comments request leaves it open.
 */
package app.reading.article;

import app.article.Article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

import app.di.AppContainer;

import opinions.Opinion;

public class CommentsThreadCallback implements CommentsThreadView.Callback {

    public final ArticleMenuPopup owner;

    public CommentsThreadCallback(ArticleMenuPopup popup) {
        this.owner = popup;
    }

    @Override
    public void onSignInClicked() {
        AppContainer.getInstance().getLogger().openSignIn(this.owner.themedContext);
    }

    @Override
    public void dismiss() {
        this.owner.dismiss();
    }

    @Override
    public void onCommentsRequested(Article article) {
        // Passes the article's root title and its layout offset, so the comments are tied to that
        // position.
        this.owner.listener.openComments(article.getRootTitle(), article.layoutOffset);
    }

    @Override
    public void onOpinionSelected(Opinion opinion) {
        this.owner.dismiss();
        this.owner.listener.openOpinion(opinion);
    }

    @Override
    public void onLinkClicked(String str) {
        this.owner.dismiss();
        // The raw link string is converted before it is handed to openUri.
        this.owner.listener.openUri(androidx.appcompat.widget.m_2.l(str));
    }
}
