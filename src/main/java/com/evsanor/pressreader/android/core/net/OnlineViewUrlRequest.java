package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

/**
 * Asks a service for the address of its online (web) view, for use while the service is
 * offline in the app.
 */
public final class OnlineViewUrlRequest {

    private OnlineViewUrlRequest() {
    }

    /** Blocks until the service answers; the answer is the address, as text or as "Url". */
    public static String fetchOnlineViewUrl(Service service) {
        JsonElement answer = new ApiRequest(service, "OnlineView/GetUrl").get().rx().blockingGet();
        if (answer == null || answer.isJsonNull()) {
            return null;
        }
        if (answer.isJsonPrimitive()) {
            return answer.getAsString();
        }
        if (answer.isJsonObject()) {
            JsonElement url = answer.getAsJsonObject().get("Url");
            return url != null && !url.isJsonNull() ? url.getAsString() : null;
        }
        return null;
    }
}
