/*
 * Starts playback when the radio connects. On a true callback it calls togglePlayPause only if the
 * view model's playing flag is false, so a connection that arrives while already playing does not
 * toggle the player. A false callback does nothing.
 */
package app.radio4;

import app.access.MyLibraryManager;
import app.playback.PlayerViewModel;

public final class RadioConnectListener implements MyLibraryManager.ConnectionListener {

    public final RadioViewController fragment;

    @Override
    public final void onRadioConnected(boolean z) {
        if (z) {
            PlayerViewModel viewModel = RadioViewController.getViewModel(this.fragment);
            if (!viewModel.playing) {
                viewModel.togglePlayPause();
            }
        }
    }
    public RadioConnectListener(RadioViewController radioViewController) {
        this.fragment = radioViewController;
    }
}
