package services;

import android.content.Context;

import app.access.ServiceRepository;
import app.device.DeviceIdentity;

/**
 * Ties the services of the session to this device: the app context, the device's identity and the
 * service repository, as the app graph builds it once per process.
 */
public final class ServiceBinder {
    public final Context context;
    public final DeviceIdentity deviceIdentity;
    public final ServiceRepository serviceRepository;

    public ServiceBinder(Context context, DeviceIdentity deviceIdentity, ServiceRepository serviceRepository) {
        this.context = context;
        this.deviceIdentity = deviceIdentity;
        this.serviceRepository = serviceRepository;
    }
}
