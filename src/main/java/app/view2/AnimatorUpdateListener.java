/*
 * Routes animation frames from a ValueAnimator to one of four targets, chosen by the constructor
 * used: each constructor stores a kind code with its target, and onAnimationUpdate switches on
 * that code. Float values from the animator go to a time bar, to a page preview's two views, or to
 * a listener held by another object, while the weak-reference kind only asks its view to redraw.
 */
package app.view2;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.evsanor.pressreader.android.newspaperview.OverlayItem;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 2:
                AnimatedPagePreview animatedPagePreview = (AnimatedPagePreview) this.target;
                int i = AnimatedPagePreview.INIT_MARKER;
                Objects.requireNonNull(animatedPagePreview);
                // The animated value must be a Float or the cast throws; the same value sets the
                // alpha of both views so they fade together.
                float animatedFraction = (float) animation.getAnimatedValue();
                animatedPagePreview.primaryView.setAlpha(animatedFraction);
                animatedPagePreview.secondaryView.setAlpha(animatedFraction);
                return;
            case 3:
                com.twitter.sdk.android.tweetui.internal.a_2 listenerOwner = (com.twitter.sdk.android.tweetui.internal.a_2) this.target;
                Objects.requireNonNull(listenerOwner);
                float floatValue = (float) animation.getAnimatedValue();
                // The value is passed on only while the target holds a listener; otherwise the
                // frame is ignored.
                com.twitter.sdk.android.tweetui.internal.a_2.a_3 listener = listenerOwner.e;
                if (listener != null) {
                    listener.a(floatValue);
                    return;
                }
                return;
            case 1:
                WeakReference weakReference = (WeakReference) this.target;
                int value = OverlayItem.ICON_SIZE;
                // The view is held weakly, so a view that has already been collected gets no
                // redraw and the frame is ignored; postInvalidate allows the redraw to be
                // requested from any thread.
                View view = (View) weakReference.get();
                if (view != null) {
                    view.postInvalidate();
                    return;
                }
                return;
            default:
                // Kind 0, and any other unmatched kind, land here and treat the target as a time
                // bar, storing the value on it and redrawing it.
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                int i2 = DefaultTimeBar.c0;
                Objects.requireNonNull(defaultTimeBar);
                defaultTimeBar.D = (float) animation.getAnimatedValue();
                defaultTimeBar.invalidate(defaultTimeBar.a);
                return;
        }
    }

    public AnimatorUpdateListener(DefaultTimeBar defaultTimeBar) {
        this.kind = 0;
        this.target = defaultTimeBar;
    }

    public AnimatorUpdateListener(AnimatedPagePreview animatedPagePreview) {
        this.kind = 2;
        this.target = animatedPagePreview;
    }

    public AnimatorUpdateListener(com.twitter.sdk.android.tweetui.internal.a_2 listenerOwner) {
        this.kind = 3;
        this.target = listenerOwner;
    }

    public AnimatorUpdateListener(WeakReference weakReference) {
        this.kind = 1;
        this.target = weakReference;
    }
}
