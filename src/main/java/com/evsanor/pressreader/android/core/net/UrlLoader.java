package com.evsanor.pressreader.android.core.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.task.ServiceLocator;
import io.reactivex.Single;

public final class UrlLoader {

    private UrlLoader() {
    }

    /**
     * Reads the JSON object at a full address, for the current service's account, when subscribed.
     */
    public static Single<JsonObject> load(String url) {
        HttpRequest request = new HttpRequest(ServiceLocator.currentService(), url);
        request.method = "GET";
        return request.execute().map(JsonElement::getAsJsonObject);
    }
}
