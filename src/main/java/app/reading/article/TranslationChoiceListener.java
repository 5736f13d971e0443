/*
 * Applies a translation picked in BookmarkOptions: only if the details view still exists, the
 * presenter reloads the stored article with no layout, and the chosen translation is then set on
 * that view.
 */
package app.reading.article;

import app.article.Article;
import app.bookmarks.BookmarkOptions;
import translation.Translations.Translation;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class TranslationChoiceListener implements BookmarkOptions.Listener {
    public final ArticlePresenter presenter;
    public final Article article;

    public TranslationChoiceListener(ArticlePresenter articlePresenter, Article article) {
        this.presenter = articlePresenter;
        this.article = article;
    }

    @Override
    public final void onTranslationChosen(Translation translation) {
        ArticleDetailsView articleDetailsView = this.presenter.articleDetailsView.invoke();
        if (articleDetailsView != null) {
            this.presenter.loadArticle(this.article, null);
            articleDetailsView.setTranslation(translation);
        }
    }
}
