// Stand-in for Google Play services' connection callbacks of a client made of two connections.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface h_2 {
    /** One connection is up, with its connection hint. */
    void c(Bundle connectionHint);

    /** One connection was suspended for cause. */
    void f(int cause, boolean flag);

    /** One connection failed or ended with result. */
    void h(ConnectionResult result);
}
