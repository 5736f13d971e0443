package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.reader.ui.TouchInterceptor;

/**
 * A frame that shows every touch on its way to the children to an interceptor first; a touch
 * the interceptor handles goes no further.
 */
public class FrameLayoutInterceptingTouches extends FrameLayout {
    private TouchInterceptor interceptTouchListener;

    public FrameLayoutInterceptingTouches(Context context) {
        super(context);
    }

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptTouchListener(TouchInterceptor listener) {
        this.interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        TouchInterceptor listener = interceptTouchListener;
        if (listener != null && listener.onInterceptTouch(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
