package markers;

/**
 * Picks the failure form of a listener runnable's constructor; only ever passed as null.
 */
public final class FailureMarker {
    private FailureMarker() {
    }
}
