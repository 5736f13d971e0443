package app.account;

import com.evsanor.pressreader.android.core.Service;

/**
 * Result of one of the controller's sign-in requests. Even kinds (0 activation, 1 sign-in with
 * credentials, 2 sign-in by address, 4 device authorization) receive the service and report
 * success when there is one; odd kinds (3, 5) receive the error of kinds 2 and 4.
 */
public final class AuthResultConsumer implements io.reactivex.functions.Consumer {
    public final AuthController controller;
    public final int kind;

    public AuthResultConsumer(AuthController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 3 || kind == 5) {
            AuthController.onError(controller, (Throwable) value);
            return;
        }
        Service service = value instanceof Service ? (Service) value : null;
        controller.dismissProgress();
        controller.notifyResult(service != null, service);
    }
}
