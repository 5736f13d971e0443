/*
 * Sets the progress bar's maximum to each duration that the view model's durationData publishes,
 * and does nothing while the controller has no progress bar bound.
 */
package app.radio4;

import android.widget.SeekBar;

public final class DurationObserver<T> implements androidx.lifecycle.Observer {
    public final RadioViewController controller;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object t) {
        Integer duration = (Integer) t;
        SeekBar seekBar = this.controller.progressBar;
        if (seekBar != null) {
            // A null duration throws here, before it reaches setMax.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(duration, "duration");
            seekBar.setMax(duration);
        }
    }

    public DurationObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }
}
