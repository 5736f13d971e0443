/*
 * A click listener that rewinds the current playback through the media session's transport
 * controls, then starts playback if the player is not playing.
 */
package app.radio4;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import java.util.Objects;

import feature.FeatureFlags;
import app.playback.PlayerViewModel;

public final class PauseClickListener implements View.OnClickListener {
    public final RadioViewController controller;

    public PauseClickListener(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerViewModel viewModel = RadioViewController.getViewModel(this.controller);
        Objects.requireNonNull(viewModel);
        FeatureFlags featureFlags = FeatureFlags.INSTANCE;
        if (FeatureFlags.get("radio") != null) {
            throw null;
        }
        // Rewind is sent first, then play is sent only when the view model reports not playing. A
        // paused player therefore resumes after rewinding, and a playing one is not sent play
        // again. Missing transport controls make both steps no-ops.
        MediaControllerCompat.TransportControls controls = viewModel.getTransportControls();
        if (controls != null) {
            controls.rewind();
        }
        if (!viewModel.playing) {
            MediaControllerCompat.TransportControls playControls = viewModel.getTransportControls();
            if (playControls != null) {
                playControls.play();
            }
        }
    }
}
