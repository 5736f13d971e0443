/*
 * Receives a drawable from Glide and places it at the start of the details view's article title,
 * clearing the title text so that only the image shows.
 */
package app.reading.article;

import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public class ArticleDrawableTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final ArticleDetailsView detailsView;

    public ArticleDrawableTarget(ArticleDetailsView articleDetailsView) {
        // Integer.MIN_VALUE for width and height asks Glide for the resource at its original size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.detailsView = articleDetailsView;
    }

    @Override
    public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        this.detailsView.articleTitleView.setCompoundDrawablesWithIntrinsicBounds((Drawable) obj, null, null, null);
        this.detailsView.articleTitleView.setText(null);
    }

    /**
     * The title view is not touched when the load is cleared.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
