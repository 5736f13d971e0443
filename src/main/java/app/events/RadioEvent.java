package app.events;

/**
 * Sent on the event bus to the open radio player: play tells it to play (true) or pause (false).
 */
public class RadioEvent {
    public final boolean play;

    public RadioEvent(boolean play) {
        this.play = play;
    }
}
