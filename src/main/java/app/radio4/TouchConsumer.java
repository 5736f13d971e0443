/*
 * A shared touch listener that claims every touch event by returning true. The view's own touch
 * handling and its click listeners therefore never see those events.
 */
package app.radio4;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    public static final TouchConsumer INSTANCE = new TouchConsumer();

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
