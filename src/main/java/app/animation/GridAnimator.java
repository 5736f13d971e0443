/*
 * Staggers an entrance animation over a grid of views: each cell scales from 0.6 to full size and
 * fades in from transparent, and it starts later the further it sits from the top-left corner.
 * computeTotalDuration must run first, because it stores the views and the per-cell duration and
 * fills the timings grid. playAnimations then reads that grid to set each cell's start delay. It
 * only adds one AnimatorSet per cell to the caller's set and leaves starting it to the caller.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GridAnimator {
    /**
     * Start offset of each cell, in multiples of duration, with the same row lengths as views; it
     * stays null until computeTotalDuration runs.
     */
    public float[][] timings;
    public View[][] views;
    /**
     * Length of each cell's animation, and also the unit the timings are scaled by.
     */
    public long duration;

    // The arguments are not used; computeTotalDuration applies fixed delays.
    public GridAnimator(float viewDelayX, float rowOffsetX, float viewDelayY, float rowOffsetY, float initialScale, float initialAlpha) {
    }

    /**
     * With the fixed 0.6 step per row and per column, cell (row, col) starts at 0.6 × (row + col)
     * durations, and the result adds one more duration for the last cell to finish. Example: a 2 ×
     * 3 grid with duration 300 peaks at cell (1, 2) with 1.8, giving roughly (1.8 + 1) × 300 = 840
     * ms, truncated to int.
     */
    public final int computeTotalDuration(View[][] views, long duration) {
        this.views = views;
        this.duration = duration;
        float[][] timings = createTimingGrid(views);
        this.timings = timings;
        float clippingSize = 0.6f;
        float viewAnimationOffset = 0.0f;
        float offset = computeTimings(timings, clippingSize, viewAnimationOffset, clippingSize, viewAnimationOffset);
        return (int) ((offset + 1) * duration);
    }

    public final float[][] createTimingGrid(View[][] views) {
        float[][] timings = new float[views.length][];
        for (int i = 0; i < timings.length; i++) {
            timings[i] = new float[(views[i]).length];
        }
        return timings;
    }

    /**
     * Fills each slot with its start offset and returns the largest one; rows may differ in
     * length, and an empty grid yields 0.
     */
    public final float computeTimings(float[][] timings, float viewDelayX, float rowOffsetX, float viewDelayY, float rowOffsetY) {
        float timing;
        float totalTime = 0f;
        if (timings.length > 0) {
            for (int index = 0; index < timings.length; index++) {
                float[] timingX = timings[index];
                for (int indexX = 0; indexX < (timingX).length; indexX++) {
                    float rowTiming = Math.max(0, index - 1) * rowOffsetY + index * viewDelayY;
                    timing = Math.max(0, indexX - 1) * rowOffsetX + indexX * viewDelayX + rowTiming;
                    totalTime = Math.max(totalTime, timing);
                    timingX[indexX] = timing;
                }
            }
        }
        return totalTime;
    }

    public final void playAnimations(AnimatorSet animatorSet, int animationCount) {
        View view;
        View[][] viewsX = this.views;
        if (viewsX != null) {
            int index = 0;
            for (View[] viewArray : viewsX) {
                int index2 = 0;
                for (View view2 : viewArray) {
                    view = view2;
                    // Null cells get no animator, but index2 still advances so the timings stay
                    // aligned with grid positions.
                    if (view != null) {
                        float[][] timingsX = this.timings;
                        if (timingsX != null) {
                            float delay = timingsX[index][index2] * (float) duration;
                            view.setScaleX(0.6f);
                            view.setScaleY(0.6f);
                            view.setAlpha(0.0f);
                            // A pivot at the top-left corner makes each cell grow out from that
                            // corner.
                            view.setPivotX(0.0f);
                            view.setPivotY(0.0f);
                            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.6f, 1.0f);
                            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.6f, 1.0f);
                            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
                            AnimatorSet scalingAnimator = new AnimatorSet();
                            scalingAnimator.play(scaleXAnim);
                            scalingAnimator.play(scaleYAnimator);
                            scalingAnimator.play(alphaAnimator);
                            scalingAnimator.setStartDelay((long) delay);
                            scalingAnimator.setDuration(this.duration);
                            if (view instanceof AnimatedCell) {
                                ((AnimatedCell) view).onAnimationPrepared(scalingAnimator);
                            }
                            animatorSet.play(scalingAnimator);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("timings");
                            throw null;
                        }
                    }
                    index2++;
                }
                index++;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("views");
        throw null;
    }
}
