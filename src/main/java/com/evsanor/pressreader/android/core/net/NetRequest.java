package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

import app.worker.BackgroundTask;
import io.reactivex.Observable;

/**
 * A call to a server other than the service's own: the base URL is given, and the service's
 * access token is sent only when authorize is set.
 */
public class NetRequest extends RestApiRequest {
    public final String baseUrl;
    public boolean authorize = true;
    public boolean isPost;

    public NetRequest(String baseUrl, Service service, String path) {
        super(service, path);
        this.baseUrl = baseUrl;
    }

    @Override
    public String getUrl() {
        String base = baseUrl != null ? baseUrl : ServiceRequest.getServerUrl(service);
        if (base == null) {
            base = "";
        }
        if (!base.isEmpty() && !base.endsWith("/")) {
            base = base + "/";
        }
        return base + (name != null ? name : "");
    }

    /** Makes the call; the Observable emits the reply (JsonNull when empty). */
    public Observable<JsonElement> execute() {
        this.needsAuth = authorize && service != null;
        this.method = isPost ? "POST" : "GET";
        final BackgroundTask task = new BackgroundTask((RestApiRequest) this);
        return Observable.fromCallable(new Callable<JsonElement>() {
            @Override
            public JsonElement call() throws Exception {
                return (JsonElement) task.call();
            }
        });
    }
}
