// Stands in for Dagger's dagger.internal.DoubleCheck.lazy under the name the code uses (scoping.CachingProvider); hands on to it.
package scoping;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import lazyvalues.LazyValue;

/**
 * Makes a lazy value of a provider: nothing is created until the first get(), then that instance
 * is kept.
 */
public final class CachingProvider {

    private CachingProvider() {
    }

    public static <T> LazyValue<T> wrap(Provider<T> provider) {
        final Lazy<T> lazy = DoubleCheck.lazy(provider);
        return new LazyValue<T>() {
            @Override
            public T get() {
                return lazy.get();
            }
        };
    }
}
