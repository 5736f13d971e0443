package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Row that holds an ad view inside a list: full width, height of its content.
 */
public class AdWrapper extends FrameLayout {

    public AdWrapper(Context context) {
        this(context, null, 0);
    }

    public AdWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Form used where callers keep the default style: bit 2 of the mask (4) means defStyleAttr is
     * left at 0, bit 1 (2) that attrs is left null.
     */
    public AdWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, Object marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }
}
