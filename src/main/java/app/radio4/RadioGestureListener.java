/*
 * Turns fling gestures into one of four optional callbacks: the axis with the larger velocity
 * picks horizontal or vertical, and the sign of that velocity picks the direction. Vertical flings
 * act only when isIssue is set and are otherwise ignored. A callback left null is skipped, and
 * every fling is reported as handled.
 */
package app.radio4;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RadioGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final boolean isIssue;
    public final Function0<Unit> onSwipeLeft;
    public final Function0<Unit> onSwipeRight;
    public final Function0<Unit> onSwipeDown;
    public final Function0<Unit> onSwipeUp;

    public RadioGestureListener(boolean z, Function0<Unit> function0, Function0<Unit> function02, Function0<Unit> function03, Function0<Unit> function04) {
        this.isIssue = z;
        this.onSwipeLeft = function0;
        this.onSwipeRight = function02;
        this.onSwipeDown = function03;
        this.onSwipeUp = function04;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "e1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent2, "e2");
        // A tie goes to the vertical branch: vx = -1200, vy = 300 gives a left swipe, and vx = vy
        // = 800 counts as vertical.
        if (Math.abs(f) > Math.abs(f2)) {
            if (f < 0) {
                Function0<Unit> function0 = onSwipeLeft;
                if (function0 != null) {
                    function0.invoke();
                }
            } else {
                Function0<Unit> function02 = this.onSwipeRight;
                if (function02 != null) {
                    function02.invoke();
                }
            }
        } else if (isIssue) {
            // Screen y grows downward, so a negative y velocity means upward motion: vy = -900
            // runs onSwipeUp, and vy = 900 runs onSwipeDown.
            if (f2 < 0) {
                Function0<Unit> function03 = this.onSwipeUp;
                if (function03 != null) {
                    function03.invoke();
                }
            } else {
                Function0<Unit> function04 = this.onSwipeDown;
                if (function04 != null) {
                    function04.invoke();
                }
            }
        }
        return true;
    }
}
