// Stand-in for Google Play services' cast device service interface: sends a session payload and ends the request.
package com.google.android.gms.cast.internal;

import android.os.RemoteException;

public interface i_2 {
    void g2(Object payload) throws RemoteException;

    void J0() throws RemoteException;
}
