// Stand-in for Google Play services' measurement event listener binding: subclasses give an id and take logged events.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public abstract class q_2 {
    /** Identity of the listener. */
    public abstract int x();

    /** An event was logged. */
    public abstract void D(String origin, String name, Bundle params, long timestampMillis);
}
