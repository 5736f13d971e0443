// Thin name for Play services' ProviderInstaller (com.google.android.gms.security), as the code calls it.
package security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

public final class SecurityProviderInstaller {

    private SecurityProviderInstaller() {
    }

    /** Installs or updates the security provider that Play services ships. */
    public static void install(Context context) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        ProviderInstaller.installIfNeeded(context);
    }
}
