// Stands in for AndroidX's androidx.collection.LruCache under its obfuscated name (get is b, put is c, remove is d); hands on to Android's LruCache.
package r;

import android.util.LruCache;

public class f_2<K, V> extends LruCache<K, V> {

    public f_2(int maxSize) {
        super(maxSize);
    }

    /** get. */
    public final V b(K key) {
        return get(key);
    }

    /** put. */
    public final V c(K key, V value) {
        return put(key, value);
    }

    /** remove. */
    public final V d(K key) {
        return remove(key);
    }
}
