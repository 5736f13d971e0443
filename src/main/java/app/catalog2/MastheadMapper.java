/*
 * Reads a masthead response into ThemeImages with Gson field reflection; a new Gson is made on
 * each call, and the shared INSTANCE holds no state.
 */
package app.catalog2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import io.reactivex.functions.Function;
import app.catalog.filters.ThemeImages;

public final class MastheadMapper<T, R> implements Function {
    public static final MastheadMapper INSTANCE = new MastheadMapper<>();

    @Override
    public Object apply(Object result) {
        JsonElement element = (JsonElement) result;
        return new Gson().fromJson(element, ThemeImages.class);
    }
}
