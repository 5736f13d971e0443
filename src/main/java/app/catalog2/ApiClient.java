package app.catalog2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonParser;

import java.util.List;

import app.access.ServiceReachability;
import app.logging.AppLog;

/**
 * Sends reading statistics to the first service that can be reached.
 */
public final class ApiClient {
    public final ServiceReachability reachability;

    public ApiClient(ServiceReachability reachability) {
        this.reachability = reachability;
    }

    /**
     * Posts the message (a JSON document) and waits for the answer; runs on a worker thread. A
     * failure is logged and the message dropped.
     */
    public void send(String message) {
        List<Service> services = reachability.getServices();
        if (services == null || services.isEmpty() || message == null) {
            return;
        }
        ApiRequest request = new ApiRequest(services.get(0), "stats/reading");
        request.payload = JsonParser.parseString(message);
        try {
            request.send().blockingGet();
        } catch (RuntimeException e) {
            AppLog.logThrowable("ApiClient", e);
        }
    }
}
