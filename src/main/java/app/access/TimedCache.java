/*
 * A string-keyed LruCache whose entries carry an absolute expiry time, compared with
 * Date().getTime in milliseconds. Every put and get locks the LruCache, which also supplies the
 * size limit and eviction. get removes an expired entry and returns null in its place.
 */
package app.access;

import java.util.Date;

public class TimedCache<T> {
    public final androidx.collection.LruCache<String, TimedCache<T>.Entry> entries;

    public class Entry {
        /**
         * A value of 0 or less never expires and stays until the LRU evicts it.
         */
        public final long expiresAt;
        public final T value;

        public Entry(long expiresAt, T value) {
            this.expiresAt = expiresAt;
            this.value = value;
        }
    }

    public TimedCache(int maxSize) {
        this.entries = new androidx.collection.LruCache<>(maxSize);
    }

    public void put(String key, long expiresAt, T value) {
        synchronized (this.entries) {
            this.entries.put(key, new Entry(expiresAt, value));
        }
    }

    public T get(String key) {
        Entry entry;
        synchronized (this.entries) {
            entry = this.entries.get(key);
            // A positive expiry time in the past drops the entry
            if (entry != null && entry.expiresAt > 0 && entry.expiresAt < new Date().getTime()) {
                this.entries.remove(key);
                entry = null;
            }
        }
        if (entry != null) {
            return entry.value;
        }
        return null;
    }
}
