package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

/**
 * A REST call with query parameters and a JSON body set by the caller, run by the REST worker
 * like ApiRequest.
 */
public class RestRequest extends ApiRequest {
    /** Set by callers that only need the short form of the reply. */
    public boolean fastLoading;

    public RestRequest(Service service, String path) {
        super(service, path);
    }

    public void addParameter(String name, String value) {
        uriBuilder.appendQueryParameter(name, value);
    }

    public void setBody(JsonElement json) {
        this.body = json != null ? json.toString() : null;
    }

    public void setJsonBody(JsonElement json) {
        setBody(json);
        this.contentType = "application/json; charset=UTF-8";
    }

    public jk.v_2<JsonElement> put() {
        this.method = "PUT";
        return execute();
    }

    public jk.v_2<JsonElement> postJson() {
        this.contentType = "application/json; charset=UTF-8";
        return post();
    }

    /** A call to another API than the service's own server (baseUrl null uses that server). */
    public RestRequest(String baseUrl, Service service, String path) {
        super(baseUrl, service, path);
    }
}
