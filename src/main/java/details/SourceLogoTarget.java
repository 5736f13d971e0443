package details;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/**
 * The publication's logo, loaded for the article's source line: it takes the place of the source
 * title's text, as the logo of a downloaded issue does.
 */
public final class SourceLogoTarget extends CustomTarget<Bitmap> {
    public final ArticleDetailsView detailsView;

    public SourceLogoTarget(ArticleDetailsView detailsView) {
        this.detailsView = detailsView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (detailsView.sourceTitle == null) {
            return;
        }
        detailsView.sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(detailsView.getResources(), bitmap));
        detailsView.sourceTitle.setText(null);
        ArticleDetailsView.setSourceTitleMarginOf(detailsView, 0);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
