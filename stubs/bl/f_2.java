// Stands in for RxJava 2's io.reactivex.internal.util.OpenHashSet under its obfuscated name (add is a); hands on to it.
package bl;

import io.reactivex.internal.util.OpenHashSet;

public final class f_2<T> {

    private final OpenHashSet<T> set;

    public f_2(int capacity, float loadFactor) {
        this.set = new OpenHashSet<>(capacity, loadFactor);
    }

    /** add: true when the value was not in the set yet. */
    public boolean a(T value) {
        return set.add(value);
    }
}
