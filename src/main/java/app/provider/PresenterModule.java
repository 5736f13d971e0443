package app.provider;

/**
 * The component graph's module of app-wide presenters and loaders. It holds no state: what it
 * provides is built by ModuleProvider from the repositories it is given.
 */
public final class PresenterModule {
}
