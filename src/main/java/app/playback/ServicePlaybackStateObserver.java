package app.playback;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

/**
 * Follows the radio service's playback state: playing, paused and buffering are published for the
 * controls, and the last PLAYING or PAUSED decides what togglePlayPause sends.
 */
public final class ServicePlaybackStateObserver<T> implements Observer {
    public final PlayerViewModel viewModel;

    public ServicePlaybackStateObserver(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object o) {
        PlaybackStateCompat state = (PlaybackStateCompat) o;
        if (state == null) {
            return;
        }
        int value = state.getState();
        // The play button's icon observers each set their icon on every value, so the flag set
        // last decides it: paused last shows pause while playing, playingState last shows play
        // when paused. Other states keep the icon.
        if (value == PlaybackStateCompat.STATE_PLAYING) {
            viewModel.playing = true;
            viewModel.playingState.setValue(true);
            viewModel.paused.setValue(false);
        } else if (value == PlaybackStateCompat.STATE_PAUSED) {
            viewModel.playing = false;
            viewModel.paused.setValue(true);
            viewModel.playingState.setValue(false);
        }
        viewModel.buffering.setValue(value == PlaybackStateCompat.STATE_BUFFERING);
    }
}
