package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll container of the article popup: tells its listener how far the article is scrolled, so
 * the toolbar and the header image can follow.
 */
public class ParallaxScrollView extends NestedScrollView {

    /**
     * Told of every scroll change, with the new and the previous vertical offset.
     */
    public interface Listener {
        void onScrollChanged(ParallaxScrollView view, int scrollY, int oldScrollY);
    }

    public Listener listener;

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(this, t, oldt);
        }
    }
}
