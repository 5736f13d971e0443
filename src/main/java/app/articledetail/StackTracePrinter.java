/*
 * RxJava error consumer that prints each throwable's stack trace to standard error; INSTANCE is
 * one shared copy.
 */
package app.articledetail;

import io.reactivex.functions.Consumer;

public final class StackTracePrinter<T> implements Consumer<Throwable> {
    public static final StackTracePrinter INSTANCE = new StackTracePrinter();

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
