// Stands in for Play Core's task (the result of an asset pack request) under the name the code uses: it completes once and hands its outcome to the listeners added to it.
package packtasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import packs.PackSuccessListener;

public final class PackTask<T> {
    public final List<ExecutorListener> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception failure;

    public static <T> PackTask<T> completed(T result) {
        PackTask<T> task = new PackTask<>();
        task.complete = true;
        task.result = result;
        return task;
    }

    public static <T> PackTask<T> failed(Exception failure) {
        PackTask<T> task = new PackTask<>();
        task.complete = true;
        task.failure = failure;
        return task;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && failure == null;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return failure;
    }

    public PackTask<T> addOnSuccessListener(Executor executor, PackSuccessListener listener) {
        synchronized (this) {
            listeners.add(new ExecutorListener(executor, listener));
        }
        dispatch();
        return this;
    }

    /** Hands the outcome to every listener added so far, once the task is complete. */
    public void dispatch() {
        List<ExecutorListener> ready;
        synchronized (this) {
            if (!complete) {
                return;
            }
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ExecutorListener listener : ready) {
            listener.deliver(this);
        }
    }
}
