/*
 * Puts a decoded bitmap into a view on the UI thread, but only if the view still carries the tag
 * its task bound and that task has not been cancelled. ImageTask.ViewTarget.postBitmap creates and
 * posts it. An AnimatedImageView receives the animate flag and tag, while a plain ImageView
 * receives only the bitmap.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.reader.ui.AnimatedImageView;

public final class BitmapDisplayRunnable implements Runnable {
    public final ImageTask.ViewTarget target;
    public final View view;
    public final Bitmap bitmap;
    public final boolean animate;
    public final Object tag;

    public BitmapDisplayRunnable(ImageTask.ViewTarget target, View view, Bitmap bitmap, boolean animate, Object tag) {
        this.target = target;
        this.view = view;
        this.bitmap = bitmap;
        this.animate = animate;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ImageTask.ViewTarget target = this.target;
        View view = this.view;
        Bitmap bitmap = this.bitmap;
        boolean animate = this.animate;
        Object tag = this.tag;
        // This is checked again here because a newer task may rebind the same view between posting
        // and running, which overwrites its tag. Without this check, a stale image would replace
        // the newer one.
        if (target.isTagMatching() && !target.getTask().isCancelled()) {
            if (view instanceof AnimatedImageView) {
                ((AnimatedImageView) view).setImageBitmap(bitmap, animate, tag);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
            // The view is made visible only after a successful tag check, including views that are
            // neither image type.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
