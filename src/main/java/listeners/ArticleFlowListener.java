package listeners;

import android.view.View;

import androidx.appcompat.widget.m_2;

import app.article.Article;
import app.module.ContextModule;
import opinions.Opinion;

/**
 * What an article's popup (its menu, comments or related articles) asks of the screen that opened
 * it.
 */
public abstract class ArticleFlowListener extends ContextModule {

    public ArticleFlowListener(int code) {
        super(code);
    }

    public abstract void onArticleOpened(Article article);

    public abstract void onOpenIssue();

    public abstract void onArticleFollowed(Article article);

    public abstract void onHashtagSelected(String hashtag, int segmentNo);

    public abstract void onToolbarMenuSelected(m_2 menu);

    /**
     * Opens a popup for another article (from the comments or related articles).
     */
    public abstract void onArticleFlowRequested(Article article);

    public abstract void onEventSelected(Opinion opinion);

    public abstract void onArticleClicked(Article article, View view);

    public abstract void onMenuSelected(m_2 menu);

    public abstract void onArticleSaved(Article article);

    public abstract void onTextAction(String first, String second);

    public abstract void onArticleChanged(Article article);

    // The popup's requests (ContextModule) handed to the callbacks above that take the same values.

    /** An article shown again as text (the menu's "Text view", an article tapped in its comments). */
    @Override
    public void openArticle(String rootTitle, int layoutOffset) {
        onHashtagSelected(rootTitle, layoutOffset);
    }

    @Override
    public void openOpinion(Object opinion) {
        onEventSelected((Opinion) opinion);
    }

    @Override
    public void openLink(Object link) {
        onToolbarMenuSelected((m_2) link);
    }

    @Override
    public void openUri(Object uri) {
        onToolbarMenuSelected((m_2) uri);
    }

    @Override
    public void openArticleDetails(Object article) {
        onArticleOpened((Article) article);
    }

    /** The article's options asked for from the anchor, where its translations are offered. */
    @Override
    public void shareArticle(Object article, View anchor) {
        onArticleClicked((Article) article, anchor);
    }

    @Override
    public void addFavorite(Object article) {
        onArticleSaved((Article) article);
    }

    @Override
    public void onArticleChanged(Object article) {
        onArticleChanged((Article) article);
    }

    /** The menu's Listen, allowed: the article opens on the radio (onOpenIssue). */
    @Override
    public void onActionSelected() {
        onOpenIssue();
    }
}
