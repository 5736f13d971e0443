package stateevents;

import com.evsanor.pressreader.android.core.Service;

import u5.d1_2;

/**
 * Equal when service descriptions match; the service must be non-null.
 */
public final class ServiceKey {
    public final Service service;

    public ServiceKey(Service service) {
        this.service = service;
    }

    @Override
    public boolean equals(Object object) {
        return object != null && object instanceof ServiceKey && d1_2.h(this.service.description, ((ServiceKey)object).service.description);
    }
}
