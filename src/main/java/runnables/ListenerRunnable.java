package runnables;

import app.tasks.ListenerDispatcher;
import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;
import markers.FailureMarker;
import markers.SuccessMarker;

/**
 * Calls a dispatcher's listener with a completed task on the dispatcher's executor: the completion
 * listener with the task, the failure listener with its exception, or the success listener with
 * its result. A listener removed in the meantime is not called.
 */
public final class ListenerRunnable implements Runnable {
    public final ListenerDispatcher dispatcher;
    public final Task task;
    /** 0 completion, 1 failure, 2 success. */
    public final int kind;

    public ListenerRunnable(ListenerDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.kind = 0;
    }

    public ListenerRunnable(ListenerDispatcher dispatcher, Task task, FailureMarker marker) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.kind = 1;
    }

    public ListenerRunnable(ListenerDispatcher dispatcher, Task task, SuccessMarker marker) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.kind = 2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Object listener;
        synchronized (dispatcher.lock) {
            listener = dispatcher.listener;
        }
        if (listener == null) {
            return;
        }
        switch (kind) {
            case 0:
                if (listener instanceof OnCompleteListener) {
                    ((OnCompleteListener) listener).onComplete(task);
                }
                return;
            case 1:
                ((OnFailureListener) listener).onFailure(task.exception);
                return;
            default:
                ((OnSuccessListener<Object>) listener).onSuccess(task.getResult());
        }
    }
}
