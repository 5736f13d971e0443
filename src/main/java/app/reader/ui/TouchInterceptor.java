package app.reader.ui;

import android.view.MotionEvent;

/**
 * Touch/gesture manager.
 */
public interface TouchInterceptor {
    /**
     * Implement to be notified on touch events.
     * @param event
     * @return handled
     */
    boolean onInterceptTouch(MotionEvent event);
}
