// Stand-in for a Google Play services' measurement event entry message.
package com.google.android.gms.internal.measurement;

public class p0_2 extends m0_2 {
    @Override
    protected m0_2 copy() {
        p0_2 copy = new p0_2();
        copy.fields.putAll(fields);
        return copy;
    }
}
