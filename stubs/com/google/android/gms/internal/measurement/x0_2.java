// Stand-in for Google Play services' measurement flag: a named value that keeps its default until it is set.
package com.google.android.gms.internal.measurement;

public class x0_2 {
    public final String name;
    private final Object defaultValue;
    private volatile Object value;

    public x0_2(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public void set(Object value) {
        this.value = value;
    }

    /** The flag's value. */
    public Object b() {
        Object current = value;
        return current != null ? current : defaultValue;
    }
}
