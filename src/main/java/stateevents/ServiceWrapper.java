/*
 * Wraps a Service; two wrappers are equal when their services' description values are equal.
 */
package stateevents;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceWrapper {
    public final Service service;

    public ServiceWrapper(Service service) {
        this.service = service;
    }

    @Override
    public boolean equals(Object object) {
        // Throws NullPointerException when either wrapper holds a null service.
        return object != null && object instanceof ServiceWrapper && Intrinsics.areEqual(this.service.description, ((ServiceWrapper)object).service.description);
    }
}
