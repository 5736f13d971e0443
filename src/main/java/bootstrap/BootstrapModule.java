package bootstrap;

/**
 * The first module of the app's component graph, made before anything else at start-up; the core
 * module is built on it.
 */
public final class BootstrapModule {
    public BootstrapModule() {
    }
}
