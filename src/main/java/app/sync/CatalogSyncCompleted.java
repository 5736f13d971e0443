package app.sync;

/**
 * Posted on the app event bus once a catalog sync has been handed on.
 */
public final class CatalogSyncCompleted {
}
