/*
 * Turns user drags on the seek bar into seek commands on the media session. Bar progress is in
 * seconds and is converted to milliseconds.
 */
package app.radio4;

import android.support.v4.media.session.MediaControllerCompat;
import android.widget.SeekBar;

import app.playback.PlayerViewModel;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RadioViewController controller;

    public SeekBarListener(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress set in code, such as by the progress observer, arrives with fromUser false and
        // is ignored, so updating the bar never triggers a seek.
        if (z) {
            PlayerViewModel viewModel = RadioViewController.getViewModel(this.controller);
            // For example, progress 75 seeks to 75000 ms.
            int positionMs = i * 1000;
            MediaControllerCompat.TransportControls controls = viewModel.getTransportControls();
            if (controls != null) {
                controls.seekTo(positionMs);
            }
        }
    }

    /**
     * Touch start and stop need no handling, because seeking happens on each change.
     */
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
