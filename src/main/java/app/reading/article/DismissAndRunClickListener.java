/*
 * Menu action that closes its popup and then asks the popup's listener to open the details of the
 * article given at construction.
 */
package app.reading.article;

import android.view.View;

import app.article.Article;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

import menu.MenuItem2;

public class DismissAndRunClickListener implements MenuItem2.ItemListener {
    public final Article item;
    public final ArticleMenuPopup owner;

    public DismissAndRunClickListener(ArticleMenuPopup owner, Article article) {
        this.owner = owner;
        this.item = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 menuItem, int i) {
        // The popup is dismissed before the listener is called.
        owner.dismiss();
        owner.listener.openArticleDetails(item);
    }
}
