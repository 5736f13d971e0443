/*
 * When run, fades a view from fully opaque to transparent over 1000 ms at a constant rate; the
 * section observer posts it with a delay.
 */
package app.radio4;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class FadeOutRunnable implements Runnable {
    public final View view;

    public FadeOutRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Alpha always starts at 1 whatever its current value. The view stays VISIBLE at alpha 0
        // after the animation ends, so a caller must reset alpha before showing the view again.
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.view, "alpha", 1.0f, 0.0f).setDuration(1000L);
        Intrinsics.checkNotNullExpressionValue(duration, "ObjectAnimator.ofFloat(v\u20261f, 0f).setDuration(1000)");
        duration.setInterpolator(new LinearInterpolator());
        duration.start();
    }
}
