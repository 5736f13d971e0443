/*
 * Reports a service change. forced is a flag set by the sender, and the service may be null.
 */
package stateevents;

import com.evsanor.pressreader.android.core.Service;

public class ServiceChangedEvent {
    public final boolean forced;
    public final Service service;

    public ServiceChangedEvent(Service service, boolean bl) {
        this.service = service;
        this.forced = bl;
    }
}
