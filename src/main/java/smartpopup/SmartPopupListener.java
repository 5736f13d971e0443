package smartpopup;

import android.content.Intent;
import android.view.View;

import app.article.Article;
import app.module.ContextModule;
import selection.ArticleSelection;

/**
 * A flow opened over an article or page (the article menu popup is one): it shows menus,
 * comments or html for a selection, takes activity results and is released when the screen lets
 * it go.
 */
public interface SmartPopupListener {
    void setListener(ContextModule listener);

    void clearListener();

    void setAnchorView(View anchor);

    void showArticleMenu(Article article, ArticleSelection originalSelection, int leadingSelOffset, int topSelOffset, String articleLabel, int pageNumber);

    void showPageMenu(int leadingSelOffset, int topSelOffset, String articleLabel, int pageNumber, boolean allowSettings, boolean allowShare, boolean allowEdit);

    void showComments(Article article, String html);

    void showHtml(String html);

    MenuOptions getMenuOptions();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();

    /**
     * Closing a flow releases it.
     */
    default void close() {
        release();
    }
}
