package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonObject;

/**
 * A call to the service's onboarding endpoint; with a body it is sent as a POST.
 */
public class OnboardingRequest extends ApiRequest {

    public OnboardingRequest(Service service, String path) {
        super(service, path);
    }

    public void setBody(JsonObject body) {
        this.payload = body;
        this.method = body != null ? "POST" : "GET";
    }
}
