package app.catalog2;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import io.reactivex.functions.Action;

/**
 * Cancels a bundle the user holds (the auto-renewal of the user product) on the server; a status
 * other than OK fails with the server's text.
 */
public final class CancelBundleTask implements Action {
    public final int userProductId;
    public final Service service;

    public CancelBundleTask(int userProductId, Service service) {
        this.userProductId = userProductId;
        this.service = service;
    }

    @Override
    public void run() throws Exception {
        ServiceRequest request = new ServiceRequest("cancel-user-bundle", false, false);
        Bundle params = new Bundle();
        params.putString("user-product-id", String.valueOf(userProductId));
        request.setExtraParams(params);
        final String[] status = new String[1];
        request.responseElement.getChild("status").setEndTextElementListener(body -> status[0] = body);
        request.execute(service);
        if (status[0] == null) {
            throw new Exception("Unable to cancel the bundle");
        }
        if (!status[0].toUpperCase().startsWith("OK")) {
            throw new Exception(status[0]);
        }
    }
}
