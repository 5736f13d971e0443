/*
 * A shared do-nothing Runnable, reached through INSTANCE.
 */
package app.publications2;

public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
    }
}
