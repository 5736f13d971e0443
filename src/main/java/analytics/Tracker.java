package analytics;

/**
 * Makes one analytics tracker; the app adds what it makes to its analytics at start-up.
 */
public interface Tracker {
    analytics2.AnalyticsTracker create();
}
