// Stands in for Play Core's executor-bound task listener: runs a success or failure listener on its executor.
package packtasks;

import java.util.concurrent.Executor;

import packs.PackFailureListener;
import packs.PackSuccessListener;

public final class ExecutorListener {
    public final Executor executor;
    public final Object listener;

    public ExecutorListener(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Runs the listener that matches the task's outcome, if this is one. */
    public void deliver(final PackTask<?> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (task.isSuccessful() && listener instanceof PackSuccessListener) {
                    ((PackSuccessListener) listener).onSuccess(task.getResult());
                } else if (!task.isSuccessful() && listener instanceof PackFailureListener) {
                    ((PackFailureListener) listener).onFailure(task.getException());
                }
            }
        });
    }
}
