/*
 * Moves the Material tab indicator between two tabs with edges that ease differently, so the
 * indicator stretches toward the target tab and then catches up. For each offset fraction it
 * measures both tabs' indicator rectangles and picks an eased fraction for each edge by direction.
 * It then sets the drawable's horizontal bounds from the interpolated edges.
 */
package app.tabs.anim;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public class TabIndicatorAnimator extends TabIndicatorInterpolator {
    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View tabA, View tabB, float fraction, Drawable drawable) {
        RectF targetIndicator = calculateIndicatorWidthForTab(tabLayout, tabA);
        RectF nextTargetIndicator = calculateIndicatorWidthForTab(tabLayout, tabB);
        // Direction comes from comparing left edges; equal edges count as moving left.
        final boolean movingRight = targetIndicator.left < nextTargetIndicator.left;
        float easedFractionLeft;
        float easedFractionRight;
        // The edge in the direction of travel leads, the other edge trails behind.
        if (movingRight) {
            // Moving right, the right edge uses the sine ease-out and leads. At fraction 0.5 the
            // right edge is about 0.707 of the way while the eased-in left edge is at about 0.293,
            // so the indicator is wider mid-move.
            easedFractionLeft = easeInSine(fraction);
            easedFractionRight = (float) Math.sin(fraction * Math.PI / 2);
        } else {
            easedFractionLeft = (float) Math.sin(fraction * Math.PI / 2);
            easedFractionRight = easeInSine(fraction);
        }
        int left = com.google.android.material.animation.AnimationUtils.lerp((int) targetIndicator.left, (int) nextTargetIndicator.left, easedFractionLeft);
        int right = com.google.android.material.animation.AnimationUtils.lerp((int) targetIndicator.right, (int) nextTargetIndicator.right, easedFractionRight);
        // Only left and right change; top and bottom keep the drawable's current bounds.
        drawable.setBounds(left, drawable.getBounds().top, right, drawable.getBounds().bottom);
    }

    /**
     * Maps 0 to 0 and 1 to 1 but starts slowly: 0.5 gives about 0.293.
     */
    public static float easeInSine(float fraction) {
        return (float) (1.0 - Math.cos(fraction * Math.PI / 2.0));
    }
}
