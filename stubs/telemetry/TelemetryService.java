// Stands in for Google Play services' client telemetry service proxy: requests go to the remote binder.
package telemetry;

import android.os.IBinder;

public class TelemetryService extends com.google.android.gms.internal.base.a_2 {
    public TelemetryService(IBinder remote) {
        super(remote, "telemetry.TelemetryService");
    }
}
