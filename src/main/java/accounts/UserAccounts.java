package accounts;

import com.evsanor.pressreader.android.core.Service;

public final class UserAccounts {

    private UserAccounts() {
    }

    /** Whether a user is signed in to the service (a registered account, not the device's own). */
    public static boolean isSignedIn(Service service) {
        return service != null && service.isRegisteredUser();
    }
}
