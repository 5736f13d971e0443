package menu;

import android.view.View;

import app.article.Article;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

/**
 * The "text view" item of the article menu: closes the menu and opens the article in text view.
 */
public final class TextViewClickListener implements MenuItem2.ItemListener {
    public final ArticleMenuPopup owner;
    public final Article item;

    public TextViewClickListener(ArticleMenuPopup owner, Article article) {
        this.owner = owner;
        this.item = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 menuItem, int i) {
        owner.dismiss();
        owner.listener.openArticle(item.getRootTitle(), item.layoutOffset);
    }
}
