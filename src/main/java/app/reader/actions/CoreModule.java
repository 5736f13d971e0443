package app.reader.actions;

import bootstrap.BootstrapModule;

/**
 * The core module of the component graph, built on the bootstrap module at start-up and shared by
 * the container, the content component and the app component.
 */
public final class CoreModule {
    public final BootstrapModule bootstrapModule;

    public CoreModule(BootstrapModule bootstrapModule) {
        this.bootstrapModule = java.util.Objects.requireNonNull(bootstrapModule);
    }
}
