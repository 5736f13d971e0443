// Stands in for Dagger's dagger.internal.MapProviderFactory (a map of providers built key by key) under the name the code uses; hands on to it.
package scoping;

import java.util.LinkedHashMap;
import java.util.Map;

import dagger.internal.MapProviderFactory;
import javax.inject.Provider;

/**
 * A provider of one map of providers, such as the view model providers by class.
 */
public final class ProviderMap<K, V> implements Provider<Map<K, Provider<V>>> {
    private final MapProviderFactory<K, V> delegate;

    private ProviderMap(MapProviderFactory<K, V> delegate) {
        this.delegate = delegate;
    }

    public static <K, V> Builder<K, V> builder(int size) {
        return new Builder<>(size);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<K, Provider<V>> get() {
        // Dagger's providers are javax.inject providers too.
        return (Map) delegate.get();
    }

    /** Entries are put straight into entries, in order; build() takes them as they are then. */
    public static final class Builder<K, V> {
        public final LinkedHashMap<K, Provider<V>> entries;
        private final int size;

        Builder(int size) {
            this.size = size;
            this.entries = new LinkedHashMap<>(Math.max(4, (int) (size / 0.75f) + 1));
        }

        public ProviderMap<K, V> build() {
            MapProviderFactory.Builder<K, V> builder = MapProviderFactory.builder(size);
            for (Map.Entry<K, Provider<V>> entry : entries.entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
            return new ProviderMap<>(builder.build());
        }
    }
}
