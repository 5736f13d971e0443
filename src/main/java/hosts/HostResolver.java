package hosts;

import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.HashSet;
import java.util.Set;

import app.info.AppEnvironment;

/**
 * Picks the server requests go to: the current server until it fails, then each other known
 * server in turn. While a switch is being made, isRunning() is true and ServiceRequest waits.
 */
public final class HostResolver implements AppEnvironment {
    private final Set<String> failedKeys = new HashSet<>();
    private volatile boolean switching;

    /** The address to call for a server address: the address itself. */
    @Override
    public String getProperty(String key) {
        return key;
    }

    /**
     * Marks the current server as failed and switches to the next one not tried yet; false when
     * every known server has failed.
     */
    @Override
    public synchronized boolean isAvailable() {
        switching = true;
        try {
            if (ServiceRequest.currentServerKey != null) {
                failedKeys.add(ServiceRequest.currentServerKey);
            }
            for (String key : ServiceRequest.getServerKeys()) {
                if (!failedKeys.contains(key)) {
                    ServiceRequest.currentServerKey = key;
                    return true;
                }
            }
            return false;
        } finally {
            switching = false;
            notifyAll();
        }
    }

    @Override
    public boolean isRunning() {
        return switching;
    }
}
