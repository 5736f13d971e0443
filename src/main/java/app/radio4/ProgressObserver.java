/*
 * Moves the seek bar and the played-time label to each new playback position. The position is in
 * the same units that the seek listener converts to milliseconds.
 */
package app.radio4;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class ProgressObserver<T> implements Observer<Integer> {
    public final RadioViewController controller;

    public ProgressObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(Integer num) {
        Integer progress = num;
        SeekBar seekBar = this.controller.progressBar;
        // Positions past the bar's maximum are ignored entirely, label included. With no bar the
        // limit is 0, so only 0 or less gets through. For example, 30 with a max of 120 updates
        // both, while 130 updates nothing.
        if (progress.intValue() <= (seekBar != null ? seekBar.getMax() : 0)) {
            SeekBar progressBar = this.controller.progressBar;
            if (progressBar != null) {
                progressBar.setProgress(progress.intValue());
            }
            TextView textView = this.controller.playedView;
            if (textView != null) {
                textView.setText(RadioViewController.formatTime(this.controller, progress.intValue()));
            }
        }
    }
}
