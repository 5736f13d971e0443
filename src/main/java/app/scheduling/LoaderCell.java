package app.scheduling;

/**
 * Holds a piece of loading work for the transport's background runner, which calls its load().
 */
public final class LoaderCell {

    /** The loading work itself. */
    public interface Loader {
        void load();
    }

    public final Loader loader;

    public LoaderCell(Loader loader) {
        this.loader = loader;
    }
}
