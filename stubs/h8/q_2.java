// Stands in for Firebase Crashlytics' CrashlyticsController under its obfuscated name: the non-fatal exceptions recorded on this device, written on its worker.
package h8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class q_2 {

    /** The background worker events are written on. */
    public final g_2 d = new g_2();

    /** A recorded non-fatal exception. */
    public static final class Event {
        public final long timestamp;
        public final Throwable throwable;
        public final String threadName;

        Event(long timestamp, Throwable throwable, String threadName) {
            this.timestamp = timestamp;
            this.throwable = throwable;
            this.threadName = threadName;
        }
    }

    private final List<Event> events = new ArrayList<>();

    /** Writes a non-fatal event. */
    public synchronized void record(long timestamp, Throwable throwable, Thread thread) {
        events.add(new Event(timestamp, throwable, thread != null ? thread.getName() : null));
    }

    /** The events written so far, oldest first. */
    public synchronized List<Event> events() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
