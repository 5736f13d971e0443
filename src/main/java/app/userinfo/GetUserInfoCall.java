package app.userinfo;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;

import java.util.concurrent.Callable;

/**
 * Reads a piece of the signed-in user's data from the service, off the main thread. Kind 1 is the
 * account's access token (fetched again once it has expired); it throws when none can be had.
 */
public final class GetUserInfoCall implements Callable<Object> {
    public final Service service;
    public final int kind;

    public GetUserInfoCall(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (kind == 1) {
            return AuthService.getAccessToken(service);
        }
        throw new IllegalArgumentException("Unknown user info kind " + kind);
    }
}
