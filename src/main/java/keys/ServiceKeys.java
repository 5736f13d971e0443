package keys;

import com.evsanor.pressreader.android.core.Service;

/**
 * The key a service's catalogue is kept under: the service itself (its identity is its id).
 */
public final class ServiceKeys {

    private ServiceKeys() {
    }

    public static Service keyOf(Service service) {
        return service;
    }
}
