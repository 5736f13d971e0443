package app.articledetail;

import android.view.View;
import android.view.animation.Animation;

import u5.d1_2;

/**
 * Shows the tint view only once the popup's slide-in animation has finished, so the tint never
 * appears ahead of the popup.
 */
public final class TintFadeInListener implements Animation.AnimationListener {

    public final View tintView;

    public TintFadeInListener( View view) {
        this.tintView = view;
    }

    public void onAnimationStart(Animation animation) {
        d1_2.n(animation, "animation");
    }

    public void onAnimationEnd(Animation animation) {
        d1_2.n(animation, "animation");
        View view = this.tintView;
        // Fails if the tint view passed in was null.
        d1_2.m(view, "tint");
        view.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
        d1_2.n(animation, "animation");
    }
}
