/*
 * Wraps a Service for comparison. Two keys are equal when their services have equal description
 * values.
 */
package stateevents;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceKey {
    public final Service service;

    public ServiceKey(Service service) {
        this.service = service;
    }

    @Override
    public boolean equals(Object object) {
        // Dereferences both services, so a null service in either key throws NullPointerException.
        return object != null && object instanceof ServiceKey && Intrinsics.areEqual(this.service.description, ((ServiceKey)object).service.description);
    }
}
