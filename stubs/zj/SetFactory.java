// Stands in for Dagger's dagger.internal.SetFactory as the code names it (constructed directly); hands on to it.
package zj;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

public final class SetFactory<T> implements Provider<Set<T>> {

    /** Read by the component to load this class. */
    public static final int c = 0;

    private final dagger.internal.Factory<Set<T>> delegate;

    public SetFactory(List<Provider<T>> individualProviders, List<Provider<Collection<T>>> collectionProviders, Object unused) {
        dagger.internal.SetFactory.Builder<T> builder =
                dagger.internal.SetFactory.builder(individualProviders.size(), collectionProviders.size());
        for (Provider<T> provider : individualProviders) {
            builder.addProvider(provider);
        }
        for (Provider<Collection<T>> provider : collectionProviders) {
            builder.addCollectionProvider(provider);
        }
        this.delegate = builder.build();
    }

    /** A new set of every contribution on each call. */
    @Override
    public Set<T> get() {
        return delegate.get();
    }
}
