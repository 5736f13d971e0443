package counters;

/**
 * Counters the page reader keeps across its instances.
 */
public final class ReaderCounters {
    /** Pages of the open issue still waiting for their download; reset when a stale download is cleared. */
    public static int count;

    private ReaderCounters() {
    }
}
