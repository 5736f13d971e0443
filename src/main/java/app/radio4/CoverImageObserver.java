/*
 * Shows each cover bitmap in the preview image view that the article observer last stored on the
 * controller. The view is hidden when the bitmap is null.
 */
package app.radio4;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

public final class CoverImageObserver<T> implements Observer<Bitmap> {
    public final RadioViewController controller;

    public CoverImageObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(Bitmap bitmap) {
        Bitmap cover = bitmap;
        ImageView imageView = this.controller.articlePreviewImage;
        // Does nothing when no preview image was found for the current article.
        if (imageView != null) {
            imageView.setImageDrawable(new BitmapDrawable(cover));
            imageView.setVisibility(cover != null ? View.VISIBLE : View.GONE);
        }
    }
}
