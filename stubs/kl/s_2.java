// Stands in for Kotlin's kotlin.collections.EmptyList under its obfuscated name: the shared empty, read-only list (a).
package kl;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

// Raw, as Kotlin's EmptyList is read as a List of any element type.
@SuppressWarnings("rawtypes")
public final class s_2 extends AbstractList implements RandomAccess, Serializable {

    public static final s_2 a = new s_2();

    private s_2() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + '.');
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        return "[]";
    }

    private Object readResolve() {
        return a;
    }
}
