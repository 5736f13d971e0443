package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page view showing one page at a time (portrait, or by the reader's choice).
 */
public class SinglePageNewspaperView extends BaseRenderView {

    public SinglePageNewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isDoublePage() {
        return false;
    }
}
