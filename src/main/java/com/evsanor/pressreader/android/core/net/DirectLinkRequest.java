package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

/**
 * Asks the service's REST API for the direct (shareable) link of an article; the reply is JSON.
 */
public class DirectLinkRequest extends ApiRequest {

    public DirectLinkRequest(Service service, String path) {
        super(service, path);
    }

    /** The reply, once subscribed to. */
    public jk.v_2<JsonElement> toObservable() {
        return get();
    }
}
