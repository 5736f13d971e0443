package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

/**
 * A call to a full address rather than to a path of the service's API, for the service's
 * account; it POSTs its body unless another method is set.
 */
public class HttpRequest extends ApiRequest {
    private String url;

    public HttpRequest(Service service, String url) {
        super(url, service, "");
        this.url = url;
        this.method = "POST";
    }

    /** Sends the call to another address. */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
