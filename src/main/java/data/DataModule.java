package data;

/**
 * The data module of the app component graph; it holds no state, the components only check that
 * it is given.
 */
public final class DataModule {

    public DataModule() {
    }

    /**
     * Form used by callers that keep every default; the mask is not needed.
     */
    public DataModule(int defaultsMask) {
        this();
    }
}
