// Stands in for Play services' availability check (GoogleApiAvailability) under the name the code uses; hands on to it.
package playservices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesChecker {
    /** The Play services version the app is built against. */
    public static final int REQUIRED_VERSION = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    public static final PlayServicesChecker instance = new PlayServicesChecker();

    private PlayServicesChecker() {
    }

    /** 0 when Play services of at least that version are there to use, otherwise the reason code. */
    public int availability(Context context, int minVersion) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }
}
