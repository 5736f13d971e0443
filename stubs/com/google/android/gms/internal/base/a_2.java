// Stand-in for Google Play services' binder proxy base: the remote binder and its interface name, which every request parcel starts with.
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.Parcel;

public class a_2 {
    public final IBinder a;
    public final String b;

    public a_2(IBinder remote, String descriptor) {
        this.a = remote;
        this.b = descriptor;
    }

    /** A new request parcel that starts with the interface name. */
    public Parcel R0() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(b);
        return parcel;
    }
}
