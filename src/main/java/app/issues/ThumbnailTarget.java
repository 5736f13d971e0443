/*
 * A Glide target that receives the loaded cover bitmap for PremiumConfirmationDialog and shows it
 * in the image view. Once an image is present, it raises the surrounding card's elevation and
 * maximum elevation to 20 dp in pixels.
 */
package app.issues;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import display.DensityUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ThumbnailTarget extends SimpleTarget {
    public final CardView $cardView;
    public final ImageView $imageView;

    public ThumbnailTarget(ImageView imageView, CardView cardView) {
        this.$imageView = imageView;
        this.$cardView = cardView;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        ImageView imageView = this.$imageView;
        // The MATRIX scale type draws the bitmap through the view's image matrix instead of
        // fitting it to the view's bounds.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        this.$imageView.setImageBitmap(bitmap);
        CardView cardView = this.$cardView;
        cardView.setCardElevation(DensityUtils.dpToPx(20));
        cardView = this.$cardView;
        cardView.setMaxCardElevation(DensityUtils.dpToPx(20));
    }
}
