package menu;

import android.view.View;

import app.article.Article;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

/**
 * The "translate" item of the article menu: closes the menu and asks for the article's options from
 * the menu's anchor, where its translations are offered.
 */
public final class TranslateClickListener implements MenuItem2.ItemListener {
    public final ArticleMenuPopup owner;
    public final Article item;

    public TranslateClickListener(ArticleMenuPopup owner, Article article) {
        this.owner = owner;
        this.item = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 menuItem, int i) {
        owner.dismiss();
        owner.listener.shareArticle(item, owner.anchorView);
    }
}
