/*
 * RxJava consumer that keeps ServiceReachability's services list in step with events, choosing its
 * reaction by kind. Kind 0 takes a connectivity Boolean, kind 1 a ServicePair naming an added
 * service, and any other kind a ServiceChangedEvent naming a removed one. List changes happen
 * under the list's lock, and publishReachability runs outside that lock only when the list
 * actually changed.
 */
package app.access;

import com.evsanor.pressreader.android.core.Service;
import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;
import io.reactivex.functions.Consumer;

public final class ReachabilityHandler implements Consumer {
    public final int kind;
    public final ServiceReachability reachability;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ServiceReachability reachability = this.reachability;
                Boolean connected = (Boolean) obj;
                // The Boolean value is not read; a check is scheduled only when the array read
                // from reachabilitySubject.b has at least one element.
                if (((gl.a_2.a_3[]) reachability.reachabilitySubject.b.get()).length != 0) {
                    reachability.scheduleCheck();
                }
                return;
            }
            case 1: {
                ServiceReachability reachability = this.reachability;
                ServicePair servicePair = (ServicePair) obj;
                Service service = servicePair.first;
                if (service != null) {
                    boolean added = false;
                    synchronized (reachability.services) {
                        // contains and add run under one lock, so the check task cannot change the
                        // list between them. A service already present changes nothing, but a
                        // check is still scheduled.
                        if (!reachability.services.contains(service)) {
                            reachability.services.add(service);
                            added = true;
                        }
                    }
                    if (added) {
                        reachability.publishReachability();
                    }
                }
                reachability.scheduleCheck();
                return;
            }
            default: {
                ServiceReachability reachability = this.reachability;
                ServiceChangedEvent event = (ServiceChangedEvent) obj;
                Service service = event.service;
                // Unlike kind 1, a null service here schedules no check.
                if (service != null) {
                    boolean removed;
                    synchronized (reachability.services) {
                        removed = reachability.services.remove(service);
                    }
                    if (removed) {
                        reachability.publishReachability();
                    }
                    reachability.scheduleCheck();
                }
                return;
            }
        }
    }

    public ReachabilityHandler(ServiceReachability serviceReachability, int kind) {
        this.kind = kind;
        this.reachability = serviceReachability;
    }
}
