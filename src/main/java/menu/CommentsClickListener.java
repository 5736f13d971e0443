package menu;

import android.view.View;

import app.article.Article;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

/**
 * The "comments" item of the article menu: the menu closes and the popup opens again on the
 * article's comment thread.
 */
public final class CommentsClickListener implements MenuItem2.ItemListener {
    public final ArticleMenuPopup owner;
    public final Article item;

    public CommentsClickListener(ArticleMenuPopup owner, Article article) {
        this.owner = owner;
        this.item = article;
    }

    @Override
    public void onItemClick(View view, MenuItem2 menuItem, int i) {
        // A showing popup keeps its content: the menu closes, then the popup opens on the thread.
        owner.dismiss();
        owner.showComments(item, null);
    }
}
