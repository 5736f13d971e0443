// Stand-in for Google Play services' task of a value: completes once with a value or an error and tells its listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class c_2<T> {
    public interface Listener<T> {
        void onComplete(c_2<T> task);
    }

    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Listener<T>> listeners = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A failed task throws a plain RuntimeException here, not the
            // RuntimeExecutionException that Play services' Task throws.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception error) {
        finish(null, error);
    }

    private void finish(T value, Exception error) {
        List<Listener<T>> toTell;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener<T> listener : toTell) {
            // Listeners run here on the completing thread, not on the main thread as in Play
            // services.
            listener.onComplete(this);
        }
    }

    public c_2<T> addOnCompleteListener(Listener<T> listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                listeners.add(listener);
            }
        }
        if (now) {
            listener.onComplete(this);
        }
        return this;
    }
}
