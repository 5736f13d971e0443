/*
 * Clears a PressScaleHelper's running animation when it finishes, so that the helper can start the
 * next one.
 */
package app.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PressAnimatorListener extends AnimatorListenerAdapter {

    public final PressScaleHelper helper;

    public PressAnimatorListener(PressScaleHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // On cancel, the view snaps back to full scale and is marked unpressed, so the next check
        // starts from a known state.
        helper.animator = null;
        helper.pressed = false;
        helper.target.setScaleX(1f);
        helper.target.setScaleY(1f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        helper.animator = null;
        // Checks the press state again in case it changed while the animation ran.
        helper.animatePressState();
    }
}
