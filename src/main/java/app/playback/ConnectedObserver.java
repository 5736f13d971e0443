package app.playback;

import androidx.lifecycle.Observer;

/**
 * Once the radio service is connected, starts playback unless the view model already plays; a
 * disconnect leaves the state as it is.
 */
public final class ConnectedObserver<T> implements Observer {
    public final PlayerViewModel viewModel;

    public ConnectedObserver(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object o) {
        Boolean isConnected = (Boolean) o;
        if (isConnected != null && isConnected && !viewModel.playing) {
            viewModel.togglePlayPause();
        }
    }
}
