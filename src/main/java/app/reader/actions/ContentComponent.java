package app.reader.actions;

/**
 * The component graph of the content screens.
 */
public interface ContentComponent {

    /** The app-wide instance, set once at start-up. */
    final class Holder {
        public static ContentComponent component;

        private Holder() {
        }
    }
}
