package app.reading.article;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Actions waiting for an event, kept in one queue per event class. The owner drains a queue when
 * its event arrives and drops it when the wait is given up.
 */
public final class PendingActions {
    public final Map<Class<?>, ArrayDeque<Runnable>> queues;

    public PendingActions(int eventClasses) {
        this.queues = new HashMap<>(eventClasses);
    }

    /** Queues action behind any others waiting for eventClass. */
    public void add(Class<?> eventClass, Runnable action) {
        ArrayDeque<Runnable> queue = queues.get(eventClass);
        if (queue == null) {
            queue = new ArrayDeque<>();
            queues.put(eventClass, queue);
        }
        queue.add(action);
    }
}
