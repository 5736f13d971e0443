package app.articledetail;

import android.view.View;
import android.view.animation.Animation;

import u5.d1_2;

/**
 * Hides fromView when the animation starts and toView when it ends; neither is ever made visible.
 */
public final class ViewVisibilityAnimationListener implements Animation.AnimationListener {

    public final View fromView;

    public final View toView;

    public ViewVisibilityAnimationListener(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
    }

    public void onAnimationStart(Animation animation) {
        d1_2.n(animation, "animation");
        this.fromView.setVisibility(View.GONE);
    }

    public void onAnimationEnd(Animation animation) {
        d1_2.n(animation, "animation");
        this.toView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
        d1_2.n(animation, "animation");
    }
}
