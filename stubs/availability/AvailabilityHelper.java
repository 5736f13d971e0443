// Stands in for Google Play services' availability helper (GoogleApiAvailability), which no registry serves.
package availability;

/**
 * Answers whether Play services can be used on this device; here they never can, so callers take
 * their no-services path.
 */
public class AvailabilityHelper {
    /**
     * Status for "services missing".
     */
    public static final int SERVICE_MISSING = 1;

    public int isGooglePlayServicesAvailable(android.content.Context context) {
        return SERVICE_MISSING;
    }
}
