package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll container of the full-screen article: scrolls like its base and tells its listener of
 * scrolling and of pulls past the top (over-scroll), which the header can stretch with.
 */
public class ParallaxOverScrollView extends NestedScrollView {

    /**
     * Both hooks do nothing unless a listener overrides them.
     */
    public interface ScrollListener {
        default void onScrollChanged(int scrollY, int oldScrollY) {
        }

        default void onOverScroll(int deltaY) {
        }
    }

    public ScrollListener listener;

    private float lastTouchY;

    public ParallaxOverScrollView(Context context) {
        super(context);
    }

    public ParallaxOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(t, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int deltaY = (int) (lastTouchY - ev.getY());
            lastTouchY = ev.getY();
            // A pull down while already at the top is reported as over-scroll.
            if (listener != null && getScrollY() == 0 && deltaY < 0) {
                listener.onOverScroll(deltaY);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A pull down while already at the top is reported as over-scroll.
        if (listener != null && isTouchEvent && scrollY == 0 && deltaY < 0) {
            listener.onOverScroll(deltaY);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
    /** The scroll state the over-scroll handling starts from (idle). */
    public static final int SCROLL_STATE = 0;

    /** Told of over-scroll state changes (back and closed pulls); the article details view's ParallaxListener. */
    public ScrollListener overScrollListener;
}
