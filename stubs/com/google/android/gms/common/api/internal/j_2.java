// Stand-in for Google Play services' client made of two connections: holds both results under a lock and tells its callbacks once both are known.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class j_2 {
    /** What the client reports to. */
    public interface Callbacks {
        void c(Bundle connectionHint);

        void f(int cause);

        void h(ConnectionResult result);
    }

    public final Callbacks e;
    /** The merged connection hints. */
    public Bundle i;
    /** Result of the first connection. */
    public ConnectionResult j;
    /** Result of the second connection. */
    public ConnectionResult k;
    /** A suspension was already forwarded. */
    public boolean l;
    public final Lock m = new ReentrantLock();

    public j_2(Callbacks callbacks) {
        this.e = callbacks;
    }

    /** Once both results are known: success when both succeeded, else the first failure. */
    public static void o(j_2 client) {
        ConnectionResult first = client.j;
        ConnectionResult second = client.k;
        if (first == null || second == null) {
            return;
        }
        if (first.isSuccess() && second.isSuccess()) {
            client.e.c(client.i);
        } else {
            client.e.h(first.isSuccess() ? second : first);
        }
    }

    /** Forwards a suspension and forgets both results. */
    public static void n(j_2 client, int cause, boolean flag) {
        client.j = null;
        client.k = null;
        client.e.f(cause);
    }
}
