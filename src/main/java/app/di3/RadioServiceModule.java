package app.di3;

/**
 * The radio component's module of the connection to the radio service. It holds no state: the
 * connection (RadioController) is built by ModuleProvider from the application context.
 */
public final class RadioServiceModule {
}
