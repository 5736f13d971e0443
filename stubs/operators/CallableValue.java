// Stands in for RxJava 2's SingleFromCallable under another name (the same as singles.CallableObservable).
package operators;

import java.util.concurrent.Callable;

public class CallableValue<T> extends singles.CallableObservable<T> {
    public CallableValue(Callable<? extends T> callable, int mode) {
        super(callable, mode);
    }
}
