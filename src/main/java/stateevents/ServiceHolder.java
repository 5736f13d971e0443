/*
 * Mutable holder whose service can be reassigned after construction.
 */
package stateevents;

import com.evsanor.pressreader.android.core.Service;

public class ServiceHolder {
    public Service service;

    public ServiceHolder(Service service) {
        this.service = service;
    }
}
