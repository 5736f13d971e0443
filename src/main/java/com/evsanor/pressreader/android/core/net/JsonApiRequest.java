package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

/**
 * A REST call whose body is a JSON document.
 */
public class JsonApiRequest extends ApiRequest {

    public JsonApiRequest(Service service, String path) {
        super(service, path);
    }

    public void setBody(JsonElement json) {
        this.payload = json;
    }
}
