/*
 * Glide target that receives the loaded background drawable for a NewspaperViewHolder. If the
 * holder has no image size yet, it records the drawable's intrinsic size, then shows the drawable
 * in the background switcher, animated or not.
 */
package app.feed;

import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

import app.animation.SwitcherTask;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class AnimatedImageTarget extends SimpleTarget {
    public final NewspaperViewHolder holder;
    public final boolean animated;

    public AnimatedImageTarget(NewspaperViewHolder newspaperViewHolder, boolean animated) {
        this.holder = newspaperViewHolder;
        this.animated = animated;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable) resource;
        if (drawable != null) {
            // Only the first image with unknown bounds sets the size; updateLayout then recomputes
            // the card from that aspect ratio.
            if (this.holder.imageBounds.width() == 0 || this.holder.imageBounds.height() == 0) {
                this.holder.imageBounds.right = drawable.getIntrinsicWidth();
                this.holder.imageBounds.bottom = drawable.getIntrinsicHeight();
                this.holder.updateLayout();
            }
            if (this.animated) {
                this.holder.backgroundSwitcher.setDrawableAnimated(drawable);
            } else {
                this.holder.backgroundSwitcher.setDrawable(drawable);
                AnimatedImageSwitcher animatedImageSwitcher = this.holder.backgroundSwitcher;
                // The posted SwitcherTask runs from the switcher's message queue after this
                // callback returns.
                animatedImageSwitcher.post(new SwitcherTask(animatedImageSwitcher));
            }
        }
    }
}
