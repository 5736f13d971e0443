package app.catalog2;

import java.util.HashMap;
import java.util.Map;

/**
 * A process-wide cache of values that each expire at a given time.
 */
public final class ObjectCache {
    public static final ObjectCache CACHE = new ObjectCache();

    private static final class Entry {
        final long expiresAt;
        final Object value;

        Entry(long expiresAt, Object value) {
            this.expiresAt = expiresAt;
            this.value = value;
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();

    /** The value stored under key, or null when there is none or it has expired. */
    public synchronized Object get(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt < System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    /** Stores value under key until expiresAt (milliseconds since 1970). */
    public synchronized void put(String key, long expiresAt, Object value) {
        entries.put(key, new Entry(expiresAt, value));
    }
}
