/*
 * Rx consumer that prints the stack trace of each Throwable it gets; the stateless INSTANCE can be
 * shared.
 */
package app.account3;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    @Override
    public void accept(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
