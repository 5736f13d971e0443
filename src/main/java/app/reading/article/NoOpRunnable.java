/*
 * A shared RxJava Action that does nothing, passed in ArticlePresenter where an Action is
 * required.
 */
package app.reading.article;

public final class NoOpRunnable implements io.reactivex.functions.Action {
    public static final NoOpRunnable INSTANCE;

    static {
        NoOpRunnable noOpRunnable = new NoOpRunnable();
        INSTANCE = noOpRunnable;
    }

    @Override
    public final void run() {
    }
}
