/*
 * Base for background image jobs. Each task owns a ViewTarget that holds its view weakly and
 * stamps a tag on it under one resource id. A result is applied only while the view still carries
 * that tag and the task is not cancelled, so binding the view again for a newer task makes the
 * older task's result stale. getViewKey supplies the per-view key that ImageLoaderManager uses to
 * keep one task per view.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.holamx.ipad.stdviewer.R;

import java.lang.ref.WeakReference;

import app.access.TaskExecutor;
import app.reader.ui.AnimatedImageView;

public abstract class ImageTask extends TaskExecutor.CancellableTask {
    public final ViewTarget target = new ViewTarget();

    public ImageTask(String s) {
        super(s);
    }

    public int getViewKey() {
        WeakReference<View> ref = target.view;
        // When the view has been collected, the task's own hashCode becomes its key.
        return (ref == null || ref.get() == null) ? super.hashCode() : target.view.get().hashCode();
    }

    public boolean isTargetValid() {
        return target.isTagMatching() && !isCancelled();
    }

    public class ViewTarget {
        public Object tag;
        /**
         * The view is held weakly, so a queued task does not keep it reachable.
         */
        public WeakReference<View> view;

        public boolean isTagMatching() {
            View v = view != null ? view.get() : null;
            // Tags compare with equals. Integer page tags compare by value, so binding the same
            // page to the same view again keeps an older task's result valid.
            return v != null && tag != null && tag.equals(v.getTag(R.id.add_opinion_view));
        }

        public void bindView(View dest, Object tag, boolean clear) {
            this.tag = tag;
            this.view = new WeakReference<>(dest);
            if (dest != null) {
                dest.setTag(R.id.add_opinion_view, tag);
            }
            // Clearing blanks the view at bind time, so the previous image does not linger while
            // the new one loads.
            if (clear) {
                if (dest instanceof AnimatedImageView) {
                    ((AnimatedImageView) dest).setImageBitmap(null, false, null);
                } else if (dest instanceof ImageView) {
                    ((ImageView) dest).setImageBitmap(null);
                }
            }
        }

        public void postBitmap(final Bitmap bitmap) {
            // A null bitmap, a rebound view or a cancelled task posts nothing. view.post runs the
            // display step on the UI thread, where the tag is checked once more.
            if (bitmap != null && isTagMatching() && !isCancelled()) {
                View v = view.get();
                v.post(new BitmapDisplayRunnable(this, v, bitmap, false, null));
            }
        }

        // Task that owns this target
        public ImageTask getTask() {
            return ImageTask.this;
        }
    }
}
