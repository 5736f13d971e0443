package widgets;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second tap arriving too soon after one it handled (anywhere in
 * the app), so a double tap does not open a screen twice.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    /**
     * Taps closer than this to the last handled one are dropped.
     */
    public static final long MIN_CLICK_INTERVAL_MS = 500L;
    private static long lastClickTime;

    public abstract void handleClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        handleClick(view);
    }
}
