package app.ui;

/**
 * Something with one action button: whoever sets the listener is told when it is pressed.
 */
public class ActionHost {
    public Listener listener;

    public interface Listener {
        void onAction();
    }
}
