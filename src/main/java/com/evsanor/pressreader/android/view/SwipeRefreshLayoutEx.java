/*
 * Stops a pull-to-refresh layout from taking gestures that turn sideways. On touch down it records
 * the start X. Once a move drifts horizontally by more than the touch slop, interception is
 * refused for the rest of the gesture, so the child keeps the touch.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout that leaves sideways drags to its content, so horizontal rows inside
 * it scroll without starting a refresh.
 */
public class SwipeRefreshLayoutEx extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private boolean horizontalDrag;

    public SwipeRefreshLayoutEx(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slop is in pixels scaled for this display.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a 24-pixel slop, a finger 30 pixels sideways from its start
                // counts as horizontal. The flag keeps later moves refused even if the finger
                // drifts back.
                if (horizontalDrag || Math.abs(ev.getX() - startX) > touchSlop) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        // Down events and moves still within the slop go to SwipeRefreshLayout's own handling, so
        // vertical pulls can still refresh.
        return super.onInterceptTouchEvent(ev);
    }
}
