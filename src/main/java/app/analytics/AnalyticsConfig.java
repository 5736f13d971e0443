package app.analytics;

import java.util.Map;

/**
 * Settings of the custom analytics feed, read from the service's remote configuration.
 */
public final class AnalyticsConfig {
    /**
     * Where events are sent; empty when the service configures no custom analytics.
     */
    public final String trackingUrl;

    public AnalyticsConfig(String trackingUrl) {
        this.trackingUrl = trackingUrl != null ? trackingUrl : "";
    }

    /**
     * Reads the config from the service's configuration values (keys are lower case).
     */
    public static AnalyticsConfig from(Map<String, String> values) {
        return new AnalyticsConfig(values != null ? values.get("analytics-tracking-url") : null);
    }
}
