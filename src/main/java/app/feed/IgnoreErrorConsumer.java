/*
 * Shared no-op error handler for loads: the value is cast to Throwable and dropped.
 */
package app.feed;

public final class IgnoreErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    // Load errors are ignored
    @Override
    public void accept(Object o) {
        Throwable th = (Throwable) o;
    }
}
