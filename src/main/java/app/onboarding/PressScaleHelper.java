/*
 * Scales a view down while it is pressed and back to full size when it is released, animating for
 * 200 ms. animatePressState reads the view's drawable state and runs only one animation at a time.
 * PressAnimatorListener clears animator when an animation ends and calls animatePressState again.
 * As a result, a press change that arrives during an animation is applied once that animation
 * finishes.
 */
package app.onboarding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public final class PressScaleHelper {

    public final View target;
    public final float pressedScale;

    /**
     * The state the last animation was started for, which may differ from the view's current
     * state.
     */
    public boolean pressed = false;
    /**
     * Non-null only while an animation runs; this is what keeps animations from overlapping.
     */
    public AnimatorSet animator;

    public PressScaleHelper(View target, float pressedScale) {
        this.target = target;
        this.pressedScale = pressedScale;
    }

    public final void animatePressState() {
        int[] states = target.getDrawableState();
        boolean pressed = false;
        // The view counts as pressed if state_pressed appears anywhere in its drawable state.
        for (int state: states) {
            if (state == android.R.attr.state_pressed) {
                pressed = true;
            }
        }

        if (this.pressed != pressed) {
            // A running animation re-checks the state when it ends.
            if (animator == null) {
                // The pivot is moved to the centre so the view shrinks toward its middle; for
                // example, a 120 x 80 view gets pivot (60, 40).
                float pivotX = target.getMeasuredWidth() / 2f;
                if (target.getPivotX() != pivotX) {
                    target.setPivotX(pivotX);
                }
                float pivotY = target.getMeasuredHeight() / 2f;
                if (target.getPivotY() != pivotY) {
                    target.setPivotY(pivotY);
                }

                this.pressed = pressed;

                // The animation starts from the current X scale, so after a cancel it begins at 1.
                float from = target.getScaleX();
                float to = pressed ? pressedScale : 1f;
                animator = new AnimatorSet();
                animator.setDuration(200);
                // Pressing eases in with deceleration; releasing overshoots with tension 3, so the
                // view bounces back to 1.
                animator.setInterpolator(pressed ? new DecelerateInterpolator() : new OvershootInterpolator(3f));
                animator.play(ObjectAnimator.ofFloat(target, View.SCALE_X, from, to))
                        .with(ObjectAnimator.ofFloat(target, View.SCALE_Y, from, to));

                animator.setDuration(200);
                animator.addListener(new PressAnimatorListener(this));
                if (animator != null) {
                    animator.start();
                }
            }
        }
    }

}
