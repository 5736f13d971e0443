// Stands in for Firebase Crashlytics' worker wrapper that runs a Runnable as a Callable, under its obfuscated name.
package h8;

import java.util.concurrent.Callable;

public class h_2 implements Callable<Void> {

    public final g_2 worker;
    public final Runnable task;

    public h_2(g_2 worker, Runnable task) {
        this.worker = worker;
        this.task = task;
    }

    @Override
    public Void call() {
        task.run();
        return null;
    }
}
