// Stands in for Google Play services' internal listener that hands a client's connection failure on to
// the listeners registered with it, under the name the code uses.
package connection;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionFailureDispatcher implements ConnectionFailureHandler {
    public final CopyOnWriteArrayList<ConnectionFailureHandler> listeners = new CopyOnWriteArrayList<>();

    public void register(ConnectionFailureHandler listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        for (ConnectionFailureHandler listener : listeners) {
            listener.onConnectionFailed(result);
        }
    }
}
