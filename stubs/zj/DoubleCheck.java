// Stands in for Dagger's dagger.internal.DoubleCheck as the code names it (constructed directly, UNINITIALIZED is c); hands on to it.
package zj;

import javax.inject.Provider;

public class DoubleCheck<T> implements Provider<T>, dagger.Lazy<T> {

    /** The marker of a value not made yet. */
    public static final Object c = new Object();

    private final dagger.Lazy<T> delegate;

    public DoubleCheck(Provider<T> provider) {
        this.delegate = dagger.internal.DoubleCheck.lazy(provider);
    }

    /** DoubleCheck.lazy: a Lazy that asks the provider once. */
    public static <T> dagger.Lazy<T> a(Provider<T> provider) {
        return provider instanceof DoubleCheck ? (DoubleCheck<T>) provider : new DoubleCheck<>(provider);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
