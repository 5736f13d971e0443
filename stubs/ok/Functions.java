// Stands in for RxJava 2's io.reactivex.internal.functions.Functions (shared function objects), with the
// shrunk field names the code reads: a identity, c empty action, d empty consumer, e missing-onError, f always-true.
package ok;

import java.util.concurrent.Callable;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;

public class Functions {
    public static final io.reactivex.functions.Function<Object, Object> a = new io.reactivex.functions.Function<Object, Object>() {
        @Override
        public Object apply(Object v) {
            return v;
        }
    };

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

    public static final io.reactivex.functions.Predicate<Object> f = new io.reactivex.functions.Predicate<Object>() {
        @Override
        public boolean test(Object v) {
            return true;
        }
    };

    public static final io.reactivex.functions.Action EMPTY_ACTION = c;
    public static final mk.e_2<Throwable> ON_ERROR_MISSING = e;
    public static final mk.e_2<Throwable> DEFAULT_ON_ERROR = e;
    public static final mk.e_2<Object> EMPTY_CONSUMER = d;

    protected Functions() {
    }

    /** Casts each value to the class. */
    public static final class CastToClass<T, U> implements io.reactivex.functions.Function<T, U> {
        public final Class<U> clazz;

        public CastToClass(Class<U> clazz) {
            this.clazz = clazz;
        }

        @Override
        public U apply(T t) {
            return clazz.cast(t);
        }
    }

    /** Lets through the values that are instances of the class. */
    public static final class ClassFilter<T> implements io.reactivex.functions.Predicate<T> {
        public final Class<?> clazz;

        public ClassFilter(Class<?> clazz) {
            this.clazz = clazz;
        }

        @Override
        public boolean test(T t) {
            return clazz.isInstance(t);
        }
    }

    /** Always gives the same value, as a Callable or as a Function. */
    public static class JustValue<T, U> implements Callable<U>, io.reactivex.functions.Function<T, U> {
        public final U value;

        public JustValue(U value) {
            this.value = value;
        }

        @Override
        public U call() {
            return value;
        }

        @Override
        public U apply(T t) {
            return value;
        }
    }

    /** JustValue under the name some files use. */
    public static final class ValueCallable<T, U> extends JustValue<T, U> {
        public ValueCallable(U value) {
            super(value);
        }
    }

    /** JustValue under its shrunk name. */
    public static final class k_2<T, U> extends JustValue<T, U> {
        public k_2(U value) {
            super(value);
        }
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
