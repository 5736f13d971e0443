// Stand-in for Google Play services' measurement message base: named fields, copied before a built message is changed.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class m0_2 {
    public final Map<String, Object> fields = new HashMap<>();

    public static m0_2 s() {
        return new m0_2();
    }

    protected m0_2 copy() {
        m0_2 copy = new m0_2();
        copy.fields.putAll(fields);
        return copy;
    }
}
