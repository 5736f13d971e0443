package app.reader.actions;

/**
 * The module of shared helpers that the feature, reader and app components are built with; it
 * holds no state, the components only check that it is given.
 */
public final class CommonModule {

    public CommonModule() {
    }
}
