// Stand-in for Google Play services' cast feature usage message: the features used and the app that used them.
package com.google.android.gms.internal.cast;

import java.util.ArrayList;
import java.util.List;

public class d2_2 extends m3_2 {
    public final List<Object> features = new ArrayList<>();
    public g2 info;

    public static m3_2.a_2 p() {
        return new m3_2.a_2(new d2_2());
    }

    @SuppressWarnings("unchecked")
    public static void o(d2_2 usage, List features) {
        usage.features.addAll(features);
    }

    public static void n(d2_2 usage, g2 info) {
        usage.info = info;
    }

    @Override
    protected m3_2 copy() {
        d2_2 copy = new d2_2();
        copy.features.addAll(features);
        copy.info = info;
        return copy;
    }
}
