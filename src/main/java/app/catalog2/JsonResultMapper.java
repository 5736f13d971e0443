package app.catalog2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import books.BookPagedResult;
import io.reactivex.functions.Function;

/**
 * Reads one page of the books API (its items and page metadata) from the JSON answer.
 */
public final class JsonResultMapper implements Function<JsonElement, BookPagedResult> {
    public static final JsonResultMapper INSTANCE = new JsonResultMapper();

    private final Gson gson = new Gson();

    @Override
    public BookPagedResult apply(JsonElement json) {
        return gson.fromJson(json, BookPagedResult.class);
    }
}
