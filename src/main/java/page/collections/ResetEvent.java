package page.collections;

/**
 * Sent over the event bus when no offline collection action is left pending, so the collection
 * screens show the server's state again.
 */
public final class ResetEvent {
}
