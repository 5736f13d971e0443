/*
 * A shared do-nothing Runnable reached through INSTANCE; RssFeedAdapter passes it to its base
 * class.
 */
package app.publications2;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
