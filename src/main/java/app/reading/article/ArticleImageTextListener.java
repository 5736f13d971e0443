/*
 * Acts as the listener for the article images, the article text and the library manager at once,
 * and opens the details view's gallery when an article is selected.
 */
package app.reading.article;

import android.graphics.drawable.ColorDrawable;

import app.access.MyLibraryManager;

import app.article.Article2;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.evsanor.pressreader.android.view.ArticleText;

public final class ArticleImageTextListener implements ArticleImages.Listener, ArticleText.Listener, MyLibraryManager.Listener {

    public final ArticleDetailsView detailsView;

    /**
     * The int argument is neither stored nor read.
     */
    public ArticleImageTextListener(ArticleDetailsView articleDetailsView, int i1) {
        this.detailsView = articleDetailsView;
    }

    @Override
    public void onArticleSelected(Article2 article) {
        ArticleDetailsView articleDetailsView = this.detailsView;
        ColorDrawable colorDrawable = ArticleDetailsView.imageScrim;
        articleDetailsView.showGallery(article);
    }
}
