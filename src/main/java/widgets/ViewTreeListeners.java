package widgets;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps view-tree listeners on a view only while it is attached, so they do not outlive the view.
 */
public final class ViewTreeListeners {

    private ViewTreeListeners() {
    }

    /**
     * Adds the listeners each time the view is attached and removes them when it detaches; the
     * scroll listener may be null.
     */
    public static void whileAttached(View view, final ViewTreeObserver.OnPreDrawListener preDrawListener,
            final ViewTreeObserver.OnScrollChangedListener scrollChangedListener) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                if (scrollChangedListener != null) {
                    v.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                if (scrollChangedListener != null) {
                    v.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                }
            }
        });
    }
}
