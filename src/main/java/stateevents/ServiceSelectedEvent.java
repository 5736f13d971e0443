/*
 * Event naming the service the user selected; the service may be null.
 */
package stateevents;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceSelectedEvent {
    public final Service service;

    public ServiceSelectedEvent(Service service) {
        this.service = service;
    }
}
