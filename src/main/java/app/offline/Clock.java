package app.offline;

/**
 * Source of the current time, in milliseconds since the epoch.
 */
public interface Clock {
    long now();
}
