// Stand-in for ExoPlayer UI's player control view, under the name and obfuscated members that
// app.view2.PlayerControlTask calls. The served exoplayer-ui cannot be linked by this build's aapt (see
// DefaultTimeBar). A plain view: shown controls hide themselves after the show timeout and, while shown,
// refresh once a second (PlayerControlTask kind 0 runs k(), the hide step; other kinds run b(), the refresh).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {
    /** The default time, in ms, the controls stay shown. */
    public static int h0 = 5000;

    private static final long REFRESH_INTERVAL_MS = 1000;

    private final Runnable hideTask = this::k;
    private final Runnable refreshTask = this::b;
    private final int showTimeoutMs = h0;

    public PlayerControlView(Context context) {
        super(context);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            b();
            removeCallbacks(hideTask);
            if (showTimeoutMs > 0) {
                postDelayed(hideTask, showTimeoutMs);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideTask);
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }

    /** Hides the controls and stops refreshing them. */
    public void k() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
        removeCallbacks(hideTask);
        removeCallbacks(refreshTask);
    }

    /** Redraws the shown controls and schedules the next refresh. */
    public void b() {
        removeCallbacks(refreshTask);
        if (getVisibility() != VISIBLE || !isAttachedToWindow()) {
            return;
        }
        invalidate();
        postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }
}
