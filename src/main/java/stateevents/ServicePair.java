package stateevents;

import com.evsanor.pressreader.android.core.Service;

/**
 * Holds two services, either of which can be null or reassigned.
 */
public class ServicePair {
    public Service first;
    public Service second;

    public ServicePair(Service service, Service service2) {
        this.first = service;
        this.second = service2;
    }

    /** The service the pair is about (first), as the Kotlin users read it. */
    public Service getService() {
        return first;
    }
}
