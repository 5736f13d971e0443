/*
 * Copies access_token and expires_on from a JSON object response into static fields of
 * LogUploader2, which LogUploader reads at upload time; each response replaces the token for every
 * caller.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

public final class AccessTokenConsumer<T> implements Consumer {
    public static final AccessTokenConsumer INSTANCE = new AccessTokenConsumer<>();

    public AccessTokenConsumer() {
    }

    @Override
    public void accept(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        LogUploader2 instance = LogUploader2.INSTANCE;
        JsonElement jsonElement2 = asJsonObject.get("access_token");

        String asString = jsonElement2.getAsString();
        LogUploader2.accessToken = asString;
        // A missing expires_on makes get return null and getAsLong throw, after accessToken has
        // already been replaced.
        JsonElement jsonElement3 = asJsonObject.get("expires_on");
        LogUploader2.tokenExpiry = jsonElement3.getAsLong();
    }
}
