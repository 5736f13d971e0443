package app.subscription;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

/**
 * Gives an empty JSON object, the reply used when there is nothing to fetch (offline).
 */
public final class EmptyJsonCallable implements Callable<JsonElement> {
    public static final EmptyJsonCallable INSTANCE = new EmptyJsonCallable();

    private EmptyJsonCallable() {
    }

    @Override
    public JsonElement call() {
        return new JsonObject();
    }
}
