// Stands in for Google Play services' availability utilities (GooglePlayServicesUtil), which no registry serves.
package availability;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide state of the Play services availability checks.
 */
public final class AvailabilityUtils {
    /**
     * Set once the "update Play services" notification was cancelled, so it is cancelled once.
     */
    public static final AtomicBoolean notificationCanceled = new AtomicBoolean(false);

    private AvailabilityUtils() {
    }
}
