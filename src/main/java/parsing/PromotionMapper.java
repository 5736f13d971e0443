package parsing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Reads the link out of a promotion answer (a gift's direct link). GET_URL_ALT takes the link
 * under "Url" or "url", or the answer itself when it is a plain string.
 */
public final class PromotionMapper implements Function<JsonElement, String> {
    public static final PromotionMapper GET_URL_ALT = new PromotionMapper();

    private PromotionMapper() {
    }

    @Override
    public String apply(JsonElement element) {
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        JsonObject json = element.getAsJsonObject();
        JsonElement url = json.has("Url") ? json.get("Url") : json.get("url");
        if (url == null || url.isJsonNull()) {
            throw new IllegalStateException("No link in the answer");
        }
        return url.getAsString();
    }
}
