// Stands in for Firebase Crashlytics' task that writes one non-fatal event, under its obfuscated name.
package h8;

public class s_2 implements Runnable {

    public final q_2 controller;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;

    public s_2(q_2 controller, long timestamp, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        controller.record(timestamp, throwable, thread);
    }
}
