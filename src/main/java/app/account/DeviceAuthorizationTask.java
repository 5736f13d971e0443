package app.account;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

/**
 * Authorizes the device itself, with no user account: an activation request for the device alone
 * (no service to save, no client number or activation code), as the registration task makes it.
 */
public final class DeviceAuthorizationTask implements Callable<Object> {
    public final AuthController owner;
    public final int mode;

    public DeviceAuthorizationTask(AuthController owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Object call() throws Exception {
        return new ServiceRegistrationTask(owner, (Service) null, null, null).call();
    }
}
