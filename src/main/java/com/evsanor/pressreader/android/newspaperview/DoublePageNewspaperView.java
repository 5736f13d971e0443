package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page view showing double-page spreads (landscape): a spread starts on an even page, the
 * first page stands alone.
 */
public class DoublePageNewspaperView extends BaseRenderView {

    public DoublePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isDoublePage() {
        return true;
    }
}
