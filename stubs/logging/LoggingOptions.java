// Stands in for Play services' TelemetryLoggingOptions (the options of the telemetry logging API) under the name the code uses.
package logging;

public final class LoggingOptions {
    /** The API name the telemetry is logged for, or null for the default. */
    public final String api;

    public LoggingOptions(String api) {
        this.api = api;
    }
}
