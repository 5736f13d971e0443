// Stand-in for Google Play services' measurement list value: elements read by index.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<Object> elements = new ArrayList<>();

    public void add(Object element) {
        elements.add(element);
    }

    /** Number of elements. */
    public int s() {
        return elements.size();
    }

    /** Element at index. */
    public Object t(int index) {
        return elements.get(index);
    }
}
