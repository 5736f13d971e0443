/*
 * Callable that returns the device list given at construction, so a preloaded list flows through
 * the same single as a fetched one.
 */
package app.devicemanagement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DevicesCallable<V> implements Callable {
    public final ArrayList devices;

    @Override
    public Object call() {
        return devices;
    }

    public DevicesCallable(ArrayList devices) {
        this.devices = devices;
    }
}
