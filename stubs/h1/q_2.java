// Stands in for AndroidX Paging's PageKeyedDataSource under its obfuscated name (AndroidX Paging is not served here): loadInitial is e, loadAfter is c, loadBefore is d.
package h1;

import java.util.List;

public abstract class q_2<K, V> implements h1.b_2<K, V> {

    /** loadAfter: the page after params.a. */
    public abstract void c(d_2<K> params, a_2<K, V> callback);

    /** loadBefore: the page before params.a. */
    public abstract void d(d_2<K> params, a_2<K, V> callback);

    /** loadInitial: the first page. */
    public abstract void e(c_2<K> params, b_2<K, V> callback);

    /** LoadInitialParams: how many items to load (a) and whether placeholders are on (b). */
    public static class c_2<K> {
        public final int a;
        public final boolean b;

        public c_2(int requestedLoadSize, boolean placeholdersEnabled) {
            this.a = requestedLoadSize;
            this.b = placeholdersEnabled;
        }
    }

    /** LoadParams: the key of the page (a) and how many items to load (b). */
    public static class d_2<K> {
        public final K a;
        public final int b;

        public d_2(K key, int requestedLoadSize) {
            this.a = key;
            this.b = requestedLoadSize;
        }
    }

    /** LoadInitialCallback: onResult(data, previousPageKey, nextPageKey) is a. */
    public interface b_2<K, V> {
        void a(List<V> data, K previousPageKey, K nextPageKey);
    }

    /** LoadCallback: onResult(data, adjacentPageKey) is a. */
    public interface a_2<K, V> {
        void a(List<V> data, K adjacentPageKey);
    }
}
