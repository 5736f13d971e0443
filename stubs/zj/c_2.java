// Stands in for Dagger's dagger.internal.MapProviderFactory under its obfuscated name (builder() is a, its map is b_2.a, build() is b_2.a()).
package zj;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

public final class c_2<K, V> implements Provider<Map<K, Provider<V>>> {

    private final Map<K, Provider<V>> contributions;

    c_2(Map<K, Provider<V>> contributions) {
        this.contributions = Collections.unmodifiableMap(contributions);
    }

    public static <K, V> b_2<K, V> a(int size) {
        return new b_2<>(size);
    }

    /** The map of providers, keyed as they were put. */
    @Override
    public Map<K, Provider<V>> get() {
        return contributions;
    }

    public static final class b_2<K, V> {

        public final LinkedHashMap<K, Provider<V>> a;

        b_2(int size) {
            this.a = new LinkedHashMap<>(size < 3 ? size + 1 : (int) (size / 0.75f + 1.0f));
        }

        public c_2<K, V> a() {
            return new c_2<>(new LinkedHashMap<>(a));
        }
    }
}
