package stateevents;

import com.evsanor.pressreader.android.core.Service;

/**
 * Posted when a service was signed in or out, so views that depend on access refresh.
 */
public final class AuthorizationEvent {
    public final Service service;

    public AuthorizationEvent(Service service) {
        this.service = service;
    }
}
