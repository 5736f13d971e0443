package pending;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

import java.util.Set;

import app.article.Article;
import selection.ArticleSelection;

/**
 * The collection action asked for before sign-in: once the user has signed in, the article (or
 * the page selection) is offered to the collections again.
 */
public final class PendingCollectionAction implements Runnable {
    public final ArticleMenuPopup popup;
    public final Article article;
    public final Set<Integer> articleNumbers;
    public final ArticleSelection articleSelection;

    public PendingCollectionAction(ArticleMenuPopup popup, Article article, Set<Integer> articleNumbers, ArticleSelection articleSelection) {
        this.popup = popup;
        this.article = article;
        this.articleNumbers = articleNumbers;
        this.articleSelection = articleSelection;
    }

    @Override
    public void run() {
        popup.showArticleActions(article, articleNumbers, articleSelection);
    }
}
