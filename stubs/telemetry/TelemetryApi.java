// Stands in for Google Play services' client telemetry API descriptor, under the name the code uses.
package telemetry;

import com.google.android.gms.common.api.a_2;

import logging.LoggingOptions;

public final class TelemetryApi {
    public static final a_2<LoggingOptions> API = new a_2<>("ClientTelemetry.API");

    private TelemetryApi() {
    }
}
