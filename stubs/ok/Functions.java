// Stands in for RxJava 2's io.reactivex.internal.functions.Functions (shared function objects), with the
// shrunk field names the code reads: c empty action, d empty consumer, e missing-onError.
package ok;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

public class Functions {
    public static final io.reactivex.functions.Action c = new io.reactivex.functions.Action() {
        @Override
        public void run() {
        }
    };

    public static final mk.e_2<Object> d = new mk.e_2<Object>() {
        @Override
        public void accept(Object v) {
        }
    };

    public static final mk.e_2<Throwable> e = new mk.e_2<Throwable>() {
        @Override
        public void accept(Throwable error) {
            RxJavaPlugins.onError(new OnErrorNotImplementedException(error));
        }
    };

    public static final mk.e_2<Throwable> ON_ERROR_MISSING = e;

    protected Functions() {
    }

    /** Turns a four-argument function into one over an array of four values (for zip). */
    public static final class c_2<T1, T2, T3, T4, R> implements io.reactivex.functions.Function<Object[], R> {
        public final io.reactivex.functions.Function4<T1, T2, T3, T4, R> f;

        public c_2(io.reactivex.functions.Function4<T1, T2, T3, T4, R> f) {
            this.f = f;
        }

        @SuppressWarnings("unchecked")
        @Override
        public R apply(Object[] a) throws Exception {
            if (a.length != 4) {
                throw new IllegalArgumentException("Array of size 4 expected but got " + a.length);
            }
            return f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]);
        }
    }
}
