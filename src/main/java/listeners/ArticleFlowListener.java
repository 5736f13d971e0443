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
}
