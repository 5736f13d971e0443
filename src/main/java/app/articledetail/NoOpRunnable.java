package app.articledetail;

/**
 * Shared stateless instance whose run does nothing.
 */
public final class NoOpRunnable implements io.reactivex.functions.Action {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    /** The same instance, handed to subscribe as the completion action. */
    public static final NoOpRunnable consumer = INSTANCE;

    @Override
    public final void run() {
    }
}
