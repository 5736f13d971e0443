package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that tells its listener when it asks for a new layout (ActionTask runs that
 * request after the image has changed, unless the activity is finishing).
 */
public class OrderImageView extends ImageView {
    public Listener listener;

    public OrderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Listener {
        void onLayoutRequested(OrderImageView view);
    }
}
