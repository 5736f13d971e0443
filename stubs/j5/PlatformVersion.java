// Stands in for Google Play services' com.google.android.gms.common.util.PlatformVersion as the code names it (isAtLeastO is a).
package j5;

import android.os.Build;

public final class PlatformVersion {

    private PlatformVersion() {
    }

    /** isAtLeastO: Android 8.0 (API 26) or later. */
    public static boolean a() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
