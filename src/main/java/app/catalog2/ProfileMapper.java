/*
 * Wraps an owner response element in a UserSummary; fetchOwner maps each owner reply through the
 * shared INSTANCE.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import io.reactivex.functions.Function;
import app.profile.UserSummary;

public final class ProfileMapper<T, R> implements Function {
    public static final ProfileMapper INSTANCE = new ProfileMapper<>();

    @Override
    public Object apply(Object result) {
        JsonElement element = (JsonElement) result;
        return new UserSummary(element);
    }
}
