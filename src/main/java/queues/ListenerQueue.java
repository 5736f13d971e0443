package queues;

import java.util.ArrayDeque;
import java.util.Queue;

import app.tasks.OnCompleteListener;
import app.tasks.Task;

/**
 * The listeners waiting for a task to complete. Once the task is complete, flush() hands it to
 * each waiting listener once, in the order they were added.
 */
public final class ListenerQueue {
    private final Object lock = new Object();
    private final int initialCapacity;
    private Queue<OnCompleteListener> listeners;
    private boolean flushing;

    public ListenerQueue(int initialCapacity) {
        this.initialCapacity = initialCapacity;
    }

    public void add(OnCompleteListener listener) {
        synchronized (lock) {
            if (listeners == null) {
                listeners = new ArrayDeque<>(initialCapacity);
            }
            listeners.add(listener);
        }
    }

    /** Gives the task to the waiting listeners; a flush already running takes the new ones too. */
    public void flush(Task task) {
        synchronized (lock) {
            if (listeners == null || flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            OnCompleteListener next;
            synchronized (lock) {
                next = listeners.poll();
                if (next == null) {
                    flushing = false;
                    return;
                }
            }
            next.onComplete(task);
        }
    }
}
