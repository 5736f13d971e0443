/*
 * Event that a subscription state was loaded for a service. equals requires both the service and
 * the status to match, using Kotlin's null-aware areEqual. hashCode combines the two values in the
 * usual 31-multiplier way, and either field may be null.
 */
package stateevents;

import com.evsanor.pressreader.android.core.Service;

import app.access.SubscriptionState;

import kotlin.jvm.internal.Intrinsics;

public final class UserSubscriptionLoadedEvent {
    public final Service service;
    public final SubscriptionState status;

    public UserSubscriptionLoadedEvent(Service service, SubscriptionState subscriptionState) {
        this.service = service;
        this.status = subscriptionState;
    }

    @Override
    public int hashCode() {
        Service service = this.service;
        int n = service != null ? (int)service.serviceId : 0;
        // For example, serviceId 5 and a status hash of 7 give 5 × 31 + 7 = 162. A null field
        // contributes 0, so a null service with status hash 7 gives 7.
        int n2 = n * 31;
        SubscriptionState subscriptionState = this.status;
        n = subscriptionState != null ? subscriptionState.hashCode() : 0;
        return n2 + n;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof UserSubscriptionLoadedEvent) {
            UserSubscriptionLoadedEvent userSubscriptionLoadedEvent = (UserSubscriptionLoadedEvent)object;
            // Both comparisons must hold, so the same service with a different status is a
            // different event.
            if (Intrinsics.areEqual(this.service, userSubscriptionLoadedEvent.service) && Intrinsics.areEqual(this.status, userSubscriptionLoadedEvent.status)) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = android.support.v4.media.StringBuilders.create("UserSubscriptionLoadedEvent(service=");
        stringBuilder.append(this.service);
        stringBuilder.append(", status=");
        stringBuilder.append(this.status);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
