// Stands in for AndroidX's androidx.collection.ArraySet under its obfuscated name; hands on to it.
package r;

import java.util.AbstractSet;
import java.util.Iterator;

import androidx.collection.ArraySet;

public class e_2<E> extends AbstractSet<E> {

    private final ArraySet<E> set = new ArraySet<>();

    @Override
    public boolean add(E element) {
        return set.add(element);
    }

    @Override
    public boolean remove(Object element) {
        return set.remove(element);
    }

    @Override
    public boolean contains(Object element) {
        return set.contains(element);
    }

    @Override
    public Iterator<E> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }
}
