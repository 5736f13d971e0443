/*
 * Shows the playback container when the timeline flag is true, and sets it to GONE, removing it
 * from layout, when the flag is false.
 */
package app.radio4;

import android.view.View;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;

import kotlin.jvm.internal.Intrinsics;

public final class TimelineVisibilityObserver<T> implements Observer<Boolean> {
    public final RadioViewController controller;

    public TimelineVisibilityObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(Boolean bool) {
        View findViewById;
        Boolean enabled = bool;
        View view = this.controller.getView();
        // Skipped while the controller has no view or the container is absent. A null flag throws
        // at the check.
        if (!(view == null || (findViewById = view.findViewById(R.id.radio_playback_container)) == null)) {
            Intrinsics.checkNotNullExpressionValue(enabled, "isTimelineEnabled");
            findViewById.setVisibility(enabled.booleanValue() ? View.VISIBLE : View.GONE);
        }
    }
}
