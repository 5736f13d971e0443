package anim;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Redraws the page view on each frame of an overlay icon animation, for as long as the view is
 * alive.
 */
public final class FrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WeakReference viewRef;

    public FrameUpdateListener(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object view = viewRef.get();
        if (view instanceof View) {
            ((View) view).postInvalidateOnAnimation();
        }
    }
}
