/*
 * Decides whether a service's server can be reached by checking device connectivity first, then an
 * app-mode override, then sending up to two pings.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.access.NetworkUtils;
import app.device.AppSettings;

public class NetworkReachability {
    public final boolean alwaysReachable;

    public NetworkReachability(AppSettings appSettings) {
        this.alwaysReachable = appSettings.appMode.alwaysOnline;
    }

    /**
     * Any answer, even an error response, counts as reachable; only a failure to get a response
     * returns false.
     */
    public final boolean ping(Service service, final int timeoutMs) {
        final ServiceRequest serviceRequest = new ServiceRequest("ping", false, false);
        serviceRequest.includeAuth = false;
        serviceRequest.includeClientInfo = false;
        try {
            serviceRequest.performRequest(service, null, timeoutMs);
            return true;
        } catch (ResponseException responseException) {
            // The server answered, so it is reachable
            responseException.printStackTrace();
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public boolean isReachable(Service service, final int timeoutMs) {
        if (!NetworkUtils.isConnectedNow()) {
            return false;
        }
        // Examples: an offline service with timeoutMs 300 pings for 1000 ms and then 5000 ms; an
        // online service with 2000 pings for 2000 ms and then 30000 ms. The second ping runs only
        // if the first fails.
        int timeout = service == null || !service.isOffline() ? timeoutMs : Math.max(timeoutMs, 1000);
        int timeout1 = service == null || !service.isOffline() ? 30000 : 5000;
        return this.alwaysReachable ? true : this.ping(service, timeout) || this.ping(service, timeout1);
    }
}
