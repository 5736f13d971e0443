// Stand-in for Material Components' tab indicator interpolator (not in material 1.1.0, the version this
// build uses, and not public in later ones), with the members app.tabs.anim.TabIndicatorAnimator
// overrides and calls: it places the selected-tab indicator drawable under a tab, or between two tabs
// while the selection moves.
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ViewUtils;

public class TabIndicatorInterpolator {
    /** The narrowest indicator, in dp, when it spans only a tab's content. */
    private static final int MIN_INDICATOR_WIDTH_DP = 24;

    /**
     * The span the indicator takes under {@code tab}, in the tab strip's coordinates: the whole tab, or
     * only the tab's content (centred, at least {@link #MIN_INDICATOR_WIDTH_DP} wide) when the layout's
     * indicator is not full width.
     */
    protected static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        if (tab == null) {
            return new RectF();
        }
        if (!tabLayout.isTabIndicatorFullWidth() && tab instanceof TabLayout.TabView) {
            TabLayout.TabView tabView = (TabLayout.TabView) tab;
            int contentLeft = Integer.MAX_VALUE;
            int contentRight = Integer.MIN_VALUE;
            for (int i = 0; i < tabView.getChildCount(); i++) {
                View child = tabView.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    contentLeft = Math.min(contentLeft, child.getLeft());
                    contentRight = Math.max(contentRight, child.getRight());
                }
            }
            if (contentLeft <= contentRight) {
                float width = Math.max(contentRight - contentLeft,
                        ViewUtils.dpToPx(tab.getContext(), MIN_INDICATOR_WIDTH_DP));
                float centre = tab.getLeft() + (contentLeft + contentRight) / 2f;
                return new RectF(centre - width / 2f, tab.getTop(), centre + width / 2f, tab.getBottom());
            }
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    /**
     * Places {@code indicator} {@code fraction} of the way from under {@code startTab} to under
     * {@code endTab}, keeping its top and bottom.
     */
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float fraction, Drawable indicator) {
        RectF start = calculateIndicatorWidthForTab(tabLayout, startTab);
        RectF end = calculateIndicatorWidthForTab(tabLayout, endTab);
        indicator.setBounds(
                AnimationUtils.lerp((int) start.left, (int) end.left, fraction),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) start.right, (int) end.right, fraction),
                indicator.getBounds().bottom);
    }
}
