package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page slider in its compact form (phones): the same strip, shown while the reader's controls
 * are up.
 */
public class PageSliderCompact extends PageSliderView {

    public PageSliderCompact(Context context) {
        super(context);
    }

    public PageSliderCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
