package listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a click coming less than half a second after the last one it
 * handled, so a double tap does not open a screen twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL_MS = 500;

    public long lastClickTime;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSafeClick(view);
    }

    public abstract void onSafeClick(View view);
}
