// Stands in for Dagger's dagger.internal.DoubleCheck under the name the code uses (scoping.CachedProvider); hands on to it.
package scoping;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import inject.InstanceProvider;

/**
 * A provider that creates its instance once, on the first get(), and hands out that one after.
 */
public final class CachedProvider<T> implements InstanceProvider<T>, Lazy<T> {
    /** The "no instance yet" marker of the scoped providers. */
    public static final Object UNSET = new Object();

    private final Provider<T> delegate;

    public CachedProvider(Provider<T> provider) {
        this.delegate = DoubleCheck.provider(provider);
    }

    @Override
    public T get() {
        return delegate.get();
    }
}
