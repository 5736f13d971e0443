// Stands in for the Firebase data transport's SQLite event store under its decompiled name: its callback types, event metadata and default encoding.
package app.store;

import app.encoding.Encoding;

public final class SQLiteEventStore {
    /** The encoding events are stored in when none is given. */
    public static final Encoding DEFAULT_ENCODING = Encoding.of("proto");

    private SQLiteEventStore() {
    }

    /** Makes a value inside a store transaction. */
    public interface Producer<T> {
        T compute();
    }

    /** Maps a value read from the store (a cursor, a database) to a result. */
    public interface Function<T, U> {
        U apply(T input);
    }

    /** One metadata entry (key and value) stored with an event. */
    public static final class EventMetadata {
        public final String key;
        public final String value;

        public EventMetadata(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof EventMetadata)) {
                return false;
            }
            EventMetadata other = (EventMetadata) o;
            return java.util.Objects.equals(key, other.key) && java.util.Objects.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(key, value);
        }
    }
}
