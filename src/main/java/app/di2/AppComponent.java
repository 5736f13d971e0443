package app.di2;

/**
 * The application component (AppComponent2 builds it); screens take their view model factories
 * and repositories from it.
 */
public interface AppComponent {
    /**
     * The mode screens read before taking the component; the one graph there is.
     */
    int DEFAULT_MODE = 0;

    /**
     * Keeps the process's component once startup has built it.
     */
    class ComponentHolder {
        public static AppComponent component;
    }

    /**
     * The same holder under its other name.
     */
    final class Companion extends ComponentHolder {
        private Companion() {
        }
    }
}
