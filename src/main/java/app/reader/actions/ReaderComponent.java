package app.reader.actions;

/**
 * The component graph of the reader screens.
 */
public interface ReaderComponent {

    /** The app-wide instance, set once at start-up. */
    final class Holder {
        public static ReaderComponent component;

        private Holder() {
        }
    }
}
