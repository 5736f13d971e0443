/*
 * Passes every touch on its view to the gesture detector so that fling callbacks fire;
 * setupGestures attaches it to the article preview switcher.
 */
package app.radio4;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "event");
        this.gestureDetector.onTouchEvent(motionEvent);
        // Returning true reports the event as consumed, including the initial down event, so the
        // rest of the gesture keeps arriving here.
        return true;
    }
}
