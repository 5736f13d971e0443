package app.articledetail;

/**
 * Shared stateless instance whose run does nothing.
 */
public final class NoOpRunnable implements mk.a_2 {

    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
