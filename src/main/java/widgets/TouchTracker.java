package widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the touches a view dispatches; what a touch means is up to the tracker.
 */
public abstract class TouchTracker {

    /** Called for each touch event the view dispatches; tells whether the tracker took it. */
    public boolean onTouch(View view, MotionEvent event) {
        return handleTouch(view, event);
    }

    public abstract boolean handleTouch(View view, MotionEvent event);
}
