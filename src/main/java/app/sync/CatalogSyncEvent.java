package app.sync;

/**
 * A sync of the service catalogs has finished. pending is true while a sync runs; subject hands
 * each finished sync to its listeners.
 */
public final class CatalogSyncEvent {
    public static volatile boolean pending;
    public static final gl.b_2<CatalogSyncEvent> subject = new gl.b_2<>();
}
