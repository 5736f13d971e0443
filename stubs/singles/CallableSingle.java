// Stands in for RxJava 2's SingleFromCallable under the name some files use (the same as singles.CallableObservable).
package singles;

import java.util.concurrent.Callable;

public class CallableSingle<T> extends CallableObservable<T> {
    public CallableSingle(Callable<? extends T> callable, int mode) {
        super(callable, mode);
    }
}
