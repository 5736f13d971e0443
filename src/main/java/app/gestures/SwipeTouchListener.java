package app.gestures;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reads horizontal swipes through a gesture detector and reports them to
 * onSwipeLeft and onSwipeRight, which subclasses override; other touches pass on to the view.
 */
public class SwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public SwipeTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                if (start == null || end == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                // Only a mostly horizontal fling counts as a swipe.
                if (Math.abs(dx) <= Math.abs(end.getY() - start.getY())) {
                    return false;
                }
                if (dx > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        // A view that takes no clicks itself would not ask for the rest of the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !view.isClickable() && !view.isLongClickable()) {
            return true;
        }
        return handled;
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
