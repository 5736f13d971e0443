package markers;

/**
 * Picks the success form of a listener runnable's constructor; only ever passed as null.
 */
public final class SuccessMarker {
    private SuccessMarker() {
    }
}
