// Stands in for Google Play services' GoogleApiClient.OnConnectionFailedListener under the name the code uses.
package connection;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureHandler {
    void onConnectionFailed(ConnectionResult result);
}
