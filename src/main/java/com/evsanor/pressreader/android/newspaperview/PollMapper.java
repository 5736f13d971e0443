package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Turns the poll's tick count into the time since polling began, in ms (one tick every 100 ms).
 */
public final class PollMapper implements io.reactivex.functions.Function<Long, Long> {
    public static final long PERIOD_MS = 100L;

    public final OverlayItem item;
    public final WeakReference<View> view;

    public PollMapper(OverlayItem item, WeakReference<View> view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public Long apply(Long tick) {
        return tick * PERIOD_MS;
    }
}
