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
        if (value == PlaybackStateCompat.STATE_PLAYING) {
            viewModel.playing = true;
        } else if (value == PlaybackStateCompat.STATE_PAUSED) {
            viewModel.playing = false;
        }
        viewModel.playingState.setValue(value == PlaybackStateCompat.STATE_PLAYING);
        viewModel.paused.setValue(value == PlaybackStateCompat.STATE_PAUSED);
        viewModel.buffering.setValue(value == PlaybackStateCompat.STATE_BUFFERING);
    }
}
