// Stands in for Play Core's internal double-check provider (its components keep their providers in these); makes the instance once, on the first get().
package provider;

import javax.inject.Provider;

public final class LazyProvider<T> implements Provider<T> {
    private final Provider<T> source;
    private volatile T instance;

    public LazyProvider(Provider<T> source) {
        this.source = source;
    }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = source.get();
                    instance = result;
                }
            }
        }
        return result;
    }
}
