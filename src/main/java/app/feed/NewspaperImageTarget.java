/*
 * Glide target that only measures. When a NewspaperViewHolder's image bounds are still unset, it
 * stores the loaded drawable's intrinsic size and lays the holder out again. The drawable itself
 * is not displayed.
 */
package app.feed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class NewspaperImageTarget extends SimpleTarget {
    public final NewspaperViewHolder holder;

    public NewspaperImageTarget(NewspaperViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable) resource;
        // Bounds that are already known are kept, so the first image to arrive fixes the aspect
        // ratio until recycle resets it.
        if (drawable != null && (this.holder.imageBounds.width() == 0 || this.holder.imageBounds.height() == 0)) {
            this.holder.imageBounds.right = drawable.getIntrinsicWidth();
            this.holder.imageBounds.bottom = drawable.getIntrinsicHeight();
            this.holder.updateLayout();
        }
    }
}
