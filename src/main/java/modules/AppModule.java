package modules;

/**
 * The application-level module of the component graphs; it holds no state, the components
 * only check that it is given.
 */
public final class AppModule {

    public AppModule() {
    }

    /**
     * Form used by callers that keep every default; the mask is not needed.
     */
    public AppModule(int defaultsMask) {
        this();
    }
}
