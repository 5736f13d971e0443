/*
 * An animation listener that hides two views around an animation: fromView goes GONE as soon as
 * the animation starts, and toView goes GONE once it ends.
 */
package app.articledetail;

import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

public final class ViewVisibilityAnimationListener implements Animation.AnimationListener {

    public final View fromView;

    public final View toView;

    public ViewVisibilityAnimationListener(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
    }

    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // GONE removes the view from layout as well as from sight.
        this.fromView.setVisibility(View.GONE);
    }

    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Repeats do not call this, so toView is hidden only once, at the final end.
        this.toView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
