package app.playback;

import app.events.RadioEvent;

/**
 * Applies radio events to the player: toggles playback only when the event asks for the state the
 * player is not in.
 */
public final class RadioEventConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final PlayerViewModel viewModel;

    public RadioEventConsumer(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T event) {
        RadioEvent radioEvent = (RadioEvent) event;
        if (radioEvent.play != viewModel.playing) {
            viewModel.togglePlayPause();
        }
    }
}
