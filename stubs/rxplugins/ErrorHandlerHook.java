// Stands in for the error handler of RxJava 2's io.reactivex.plugins.RxJavaPlugins, which the code sets as a field:
// errors that no subscriber takes go to handler, or, while it is unset, to the thread's uncaught-exception handler.
package rxplugins;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class ErrorHandlerHook {
    public static volatile Consumer<? super Throwable> handler;

    static {
        RxJavaPlugins.setErrorHandler(error -> {
            Consumer<? super Throwable> h = handler;
            if (h != null) {
                h.accept(error);
            } else {
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
            }
        });
    }

    private ErrorHandlerHook() {
    }
}
