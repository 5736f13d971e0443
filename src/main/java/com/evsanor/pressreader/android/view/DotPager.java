/*
 * Draws a page indicator as a centred horizontal row of round dots. setup, or setPages, which only
 * forwards to it, rebuilds the row from scratch with one oval per page. It then calls
 * setCurrentItem, which recolours every dot and makes the current one darker. Each dot has its own
 * GradientDrawable, so colouring one dot never changes another.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import display.DensityUtils;

/**
 * A row of dots, one per page, with the current page's dot highlighted.
 */
public class DotPager extends LinearLayout {
    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_SPACING_DP = 4;
    private static final int SELECTED_COLOR = 0xFF4A4A4A;
    /**
     * This is the same grey as SELECTED_COLOR with a much lower alpha byte, so unselected dots
     * appear faded.
     */
    private static final int UNSELECTED_COLOR = 0x334A4A4A;

    public DotPager(Context context) {
        this(context, null);
    }

    public DotPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows count dots with the one at current selected. */
    public void setup(int count, int current) {
        removeAllViews();
        // Sizes go through DensityUtils.dpToPx. Because each dot has margins on all four sides,
        // neighbouring dots sit twice the spacing apart.
        int size = DensityUtils.dpToPx(DOT_SIZE_DP);
        int margin = DensityUtils.dpToPx(DOT_SPACING_DP);
        // A count of 0 or less leaves the row empty.
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            addView(dot, params);
        }
        // New dots have no fill colour until this call runs.
        setCurrentItem(current);
    }

    public void setPages(int count, int current) {
        setup(count, current);
    }

    /** Highlights the dot of the page at index. */
    public void setCurrentItem(int index) {
        // An index outside 0 to count minus 1 leaves every dot unselected. The cast holds because
        // setup adds only views with a GradientDrawable background.
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) getChildAt(i).getBackground();
            shape.setColor(i == index ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }
}
