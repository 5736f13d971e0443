/*
 * Receives a bitmap from Glide and shows it below the source title of the article details view,
 * replacing the title text and setting that view's margin to zero.
 */
package app.reading.article;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public class ArticleImageTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final ArticleDetailsView detailsView;

    public ArticleImageTarget(ArticleDetailsView articleDetailsView) {
        this.detailsView = articleDetailsView;
    }

    @Override
    public void onResourceReady(Object obj, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        // The bitmap is wrapped with the title view's resources so that it scales for screen
        // density, and it goes in the bottom slot of the compound drawables.
        this.detailsView.sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(this.detailsView.articleTitleView.getResources(), bitmap));
        this.detailsView.sourceTitle.setText(null);
        // Margin is zero once the image has replaced the text.
        ArticleDetailsView.setSourceTitleMarginOf(this.detailsView, 0);
    }
}
