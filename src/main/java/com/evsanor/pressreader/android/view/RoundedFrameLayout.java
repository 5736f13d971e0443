/*
 * Clips its children to a rounded rectangle through the view outline. The outline provider calls
 * getRadiusPx each time it runs. setCornerRadius and onSizeChanged invalidate the outline so that
 * a new radius or size takes effect. Assigning cornerRadius or cornerStyle directly does not
 * refresh the outline until the next invalidation.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content is clipped to a rounded rectangle.
 */
public class RoundedFrameLayout extends FrameLayout {
    public float cornerRadius;
    public RoundedCornerMode.CornerStyle cornerStyle = RoundedCornerMode.CornerStyle.ABSOLUTE;

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getRadiusPx());
            }
        });
        // Without outline clipping, the rounded outline would shape only shadows and not the drawn
        // content.
        setClipToOutline(true);
    }

    public void setCornerRadius(float radius, RoundedCornerMode.CornerStyle style) {
        this.cornerRadius = radius;
        this.cornerStyle = style;
        invalidateOutline();
    }

    /** A whole-pixel radius. */
    public void setCornerRadius(int radius, RoundedCornerMode.CornerStyle style) {
        setCornerRadius((float) radius, style);
    }

    /** The radius in pixels for the current size. */
    public float getRadiusPx() {
        if (cornerStyle == RoundedCornerMode.CornerStyle.RELATIVE) {
            // A relative radius is scaled by the shorter side: 0.5 on a 200 by 100 view gives 50
            // pixels, which makes a pill shape.
            return Math.min(getWidth(), getHeight()) * cornerRadius;
        }
        return cornerRadius;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Needed because the outline spans the whole view and a relative radius depends on the
        // view's size.
        invalidateOutline();
    }
}
