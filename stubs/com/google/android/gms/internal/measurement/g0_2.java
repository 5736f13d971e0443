// Stand-in for a Google Play services' measurement event param message.
package com.google.android.gms.internal.measurement;

public class g0_2 extends m0_2 {
    @Override
    protected m0_2 copy() {
        g0_2 copy = new g0_2();
        copy.fields.putAll(fields);
        return copy;
    }
}
