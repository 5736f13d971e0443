/*
 * Event for a change in a service's user info. Equality uses Kotlin's areEqual, which defers to
 * Service.equals, and the hash is serviceId as an int.
 */
package stateevents;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceUserInfoChangedEvent {
    public final Service service;

    public ServiceUserInfoChangedEvent(Service service) {
        // There is no null check here, unlike AccountSettingChangedEvent.
        this.service = service;
    }

    @Override
    public int hashCode() {
        Service service = this.service;
        // A null service hashes to 0; areEqual treats two null services as equal.
        int n = service != null ? (int)service.serviceId : 0;
        return n;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof ServiceUserInfoChangedEvent) {
            ServiceUserInfoChangedEvent serviceUserInfoChangedEvent = (ServiceUserInfoChangedEvent)object;
            if (Intrinsics.areEqual(this.service, serviceUserInfoChangedEvent.service)) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = android.support.v4.media.StringBuilders.create("ServiceUserInfoChangedEvent(service=");
        stringBuilder.append(this.service);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
