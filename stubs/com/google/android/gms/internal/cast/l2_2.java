// Stand-in for Google Play services' cast log event: a feature usage report or the session it pings for.
package com.google.android.gms.internal.cast;

public class l2_2 extends m3_2 {
    public d2_2 usage;
    public Object session;

    public static m3_2.a_2 v() {
        return new m3_2.a_2(new l2_2());
    }

    public static void q(l2_2 event, d2_2 usage) {
        event.usage = usage;
    }

    @Override
    protected m3_2 copy() {
        l2_2 copy = new l2_2();
        copy.usage = usage;
        copy.session = session;
        return copy;
    }
}
