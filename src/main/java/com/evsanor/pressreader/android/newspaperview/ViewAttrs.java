package com.evsanor.pressreader.android.newspaperview;

import com.holamx.ipad.stdviewer.R;

/**
 * The styled attributes the newspaper views read, in the index order they read them.
 */
public final class ViewAttrs {
    /**
     * Index 0: the render mode (0 single page, anything else double-page spreads).
     */
    public static final int[] NewspaperRenderView = R.styleable.NewspaperRenderView;

    private ViewAttrs() {
    }
}
