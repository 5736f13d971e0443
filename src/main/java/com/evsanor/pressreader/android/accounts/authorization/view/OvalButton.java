/*
 * Draws a round icon button by installing one oval GradientDrawable as its background at
 * construction. setColor and setBorderColor then change that same drawable's fill and edge, so the
 * view redraws with the new colours.
 */
package com.evsanor.pressreader.android.accounts.authorization.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round button with an icon: an oval filled with one colour and edged with another.
 */
public class OvalButton extends AppCompatImageView {

    private final GradientDrawable oval = new GradientDrawable();

    public OvalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        oval.setShape(GradientDrawable.OVAL);
        setBackground(oval);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void setColor(int color) {
        oval.setColor(color);
    }

    public void setBorderColor(int color) {
        // The edge is one density-independent pixel, rounded and never under one pixel: density
        // 2.625 gives 3.
        int width = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        oval.setStroke(width, color);
    }
}
