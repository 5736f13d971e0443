package stateevents;

import com.evsanor.pressreader.android.core.Service;

import u5.d1_2;

/**
 * Two wrappers are equal when their services' descriptions match; the service must be non-null.
 */
public final class ServiceWrapper {
    public final Service service;

    public ServiceWrapper(Service service) {
        this.service = service;
    }

    @Override
    public boolean equals(Object object) {
        return object != null && object instanceof ServiceWrapper && d1_2.h(this.service.description, ((ServiceWrapper)object).service.description);
    }
}
