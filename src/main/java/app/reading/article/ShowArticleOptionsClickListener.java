/*
 * Menu action that closes the popup and opens an article info dialog for the given article in the
 * popup's themed context.
 */
package app.reading.article;

import android.view.View;

import app.article.Article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import com.evsanor.pressreader.android.reading.nativeflow.dialog.ArticleInfoDialog;

import menu.MenuItem2;

public class ShowArticleOptionsClickListener implements MenuItem2.ItemListener {
    public final Article item;
    public final ArticleMenuPopup owner;

    public ShowArticleOptionsClickListener(ArticleMenuPopup owner, Article article) {
        this.owner = owner;
        this.item = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 menuItem, int i) {
        owner.dismiss();
        owner.dismiss();
        // The themed context is read from the popup after dismissal, so the dialog takes the
        // popup's theme.
        new ArticleInfoDialog(owner.themedContext, item).show();
    }
}
