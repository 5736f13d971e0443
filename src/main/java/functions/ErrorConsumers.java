package functions;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Shared callbacks for subscriptions: error handlers, do-nothing actions and consumers, and small
 * function adapters. Each handler can stand where a Consumer or an Action is expected.
 */
public final class ErrorConsumers {

    /** Does nothing, whether it is given a value or run. */
    public static final Handler EMPTY_CONSUMER = new Handler(Handler.IGNORE);
    public static final Handler EMPTY_ACTION = EMPTY_CONSUMER;
    public static final Handler emptyConsumer = EMPTY_CONSUMER;
    public static final Handler emptyAction = EMPTY_CONSUMER;
    public static final Handler emptySubscribe = EMPTY_CONSUMER;
    public static final Handler onSuccess = EMPTY_CONSUMER;
    public static final Handler onFinish = EMPTY_CONSUMER;
    /** Errors that are expected and need no handling are dropped. */
    public static final Handler SILENT = EMPTY_CONSUMER;
    public static final Handler EMPTY = EMPTY_CONSUMER;

    /** Hands an error to the global RxJava error handler. */
    public static final Handler ERROR_CONSUMER = new Handler(Handler.REPORT);
    public static final Handler ERROR_HANDLER = ERROR_CONSUMER;
    public static final Handler errorHandler = ERROR_CONSUMER;
    public static final Handler ON_ERROR = ERROR_CONSUMER;
    public static final Handler onError = ERROR_CONSUMER;
    public static final Handler DEFAULT = ERROR_CONSUMER;

    /** An error that reached a subscriber with no error handler. */
    public static final Handler onErrorMissing = new Handler(Handler.MISSING);

    /** A failed list load (the bundle catalogue's) counts as an empty list. */
    public static final Function<Throwable, List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>> ON_ERROR_RETURN = new Function<Throwable, List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>>() {
        @Override
        public List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle> apply(Throwable error) {
            return Collections.emptyList();
        }
    };

    private ErrorConsumers() {
    }

    /** A consumer and an action in one; what it does with a value depends on its kind. */
    public static final class Handler implements Consumer<Object>, Action {
        static final int IGNORE = 0;
        static final int REPORT = 1;
        static final int MISSING = 2;

        public final int kind;

        Handler(int kind) {
            this.kind = kind;
        }

        @Override
        public void accept(Object value) {
            if (kind == IGNORE || !(value instanceof Throwable)) {
                return;
            }
            Throwable error = (Throwable) value;
            RxJavaPlugins.onError(kind == MISSING ? new OnErrorNotImplementedException(error) : error);
        }

        @Override
        public void run() {
        }
    }

    /** Always gives the same value. */
    public static final class ValueCallable<T> implements Callable<T> {
        public final T value;

        public ValueCallable(T value) {
            this.value = value;
        }

        @Override
        public T call() {
            return value;
        }
    }

    /** Calls a four-argument function with the four values of an array (for combineLatest and zip). */
    public static final class Function4Adapter<T1, T2, T3, T4, R> implements Function<Object[], R> {
        public final Function4<T1, T2, T3, T4, R> function;

        public Function4Adapter(Function4<T1, T2, T3, T4, R> function) {
            this.function = function;
        }

        @SuppressWarnings("unchecked")
        @Override
        public R apply(Object[] values) throws Exception {
            if (values.length != 4) {
                throw new IllegalArgumentException("Array of size 4 expected but got " + values.length);
            }
            return function.apply((T1) values[0], (T2) values[1], (T3) values[2], (T4) values[3]);
        }
    }
}
