// Stand-in for Google Play services' cast session event maker.
package com.google.android.gms.internal.cast;

public class u3_2 {
    /** A log event for the given cast session. */
    public static l2_2 a(Object session) {
        l2_2 event = new l2_2();
        event.session = session;
        return event;
    }
}
