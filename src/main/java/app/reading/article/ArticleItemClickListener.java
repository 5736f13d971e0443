/*
 * Handles a click on one item in the article details view, with the variant number choosing
 * between opening the item's image and showing the gallery for it. The article is fixed at
 * construction, so each item needs its own listener.
 */
package app.reading.article;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.article.Article2;
import app.article.ImageItem;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.util.Objects;

public final class ArticleItemClickListener implements View.OnClickListener {

    /**
     * 0 opens the image; any other value shows the gallery.
     */
    public final int variant;

    public final Article2 article;

    public final ArticleDetailsView detailsView;

    public ArticleItemClickListener(ArticleDetailsView articleDetailsView, Article2 article2, int i) {
        this.variant = i;
        this.detailsView = articleDetailsView;
        this.article = article2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ArticleDetailsView articleDetailsView = this.detailsView;
                Article2 item = this.article;
                ColorDrawable colorDrawable = ArticleDetailsView.imageScrim;
                // Fails at once with NullPointerException if no view was given.
                Objects.requireNonNull(articleDetailsView);
                // Variant 0 needs the article to be an ImageItem; any other type fails the cast
                // with ClassCastException.
                articleDetailsView.openImageUrl(((ImageItem) item).imageInfo);
                return;
            default:
                ArticleDetailsView articleDetailsView2 = this.detailsView;
                Article2 item2 = this.article;
                ColorDrawable colorDrawable2 = ArticleDetailsView.imageScrim;
                articleDetailsView2.showGallery(item2);
                return;
        }
    }
}
