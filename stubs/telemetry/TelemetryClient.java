// Stands in for Google Play services' client telemetry client (the connection to the telemetry service), under the name the code uses.
package telemetry;

/**
 * The client of the telemetry service; it hands out the bound service through D(). On a device
 * without Play services it stays unconnected, so logging fails at D().
 */
public final class TelemetryClient extends com.google.android.gms.common.internal.b_2 {
}
