// Stands in for Google Play services' remote call (the work a client runs against its bound service, completing a task source).
package calls;

import android.os.RemoteException;

public interface RemoteCall {
    /** Runs the call on the connected client and completes the source when done. */
    void accept(Object client, Object source) throws RemoteException;
}
