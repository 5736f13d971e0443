// Stands in for Google's Instant Apps support library check (InstantApps.isInstantApp); asks the platform instead.
package instantapps;

import android.content.Context;
import android.os.Build;

public final class InstantAppDetector {

    private InstantAppDetector() {
    }

    /** Whether this process runs as an instant app (never before Android 8). */
    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }
}
