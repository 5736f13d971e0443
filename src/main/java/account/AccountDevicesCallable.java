package account;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.account.AuthController;
import app.account3.ServiceLookup;

/**
 * Fetches the devices activated on the signed-in account. The list is the one the response's
 * "user-activations" listeners fill while the reply is parsed.
 */
public final class AccountDevicesCallable<V> implements Callable {
    public final AuthController deviceService;
    /**
     * Which request to make; 0 lists the account's activations.
     */
    public final int kind;

    public AccountDevicesCallable(AuthController deviceService, int kind) {
        this.deviceService = deviceService;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        Service service = deviceService.service != null
                ? deviceService.service
                : ServiceLookup.getService("ServiceLocator.getInstance()");
        ServiceRequest request = new ServiceRequest("get-user-activations", false, false);
        request.execute(service);
        return new ArrayList<>(request.accountDevices);
    }
}
